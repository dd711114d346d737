/*
 * Launching activity that inflates activity_main and puts the sub-category fragment into its
 * container view.
 */
package com.velleren.user.espalion;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.velleren.user.espalion.fragments.Sub_categories;
import com.velleren.user.espalion.pojos.Parent_Category;

/**
 * The start: shows the sub-categories of the Parent_Category that the Intent carries under "group".
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only on a fresh start, because after recreation the fragment manager restores the
        // fragment itself and a second replace would rebuild it.
        if (savedInstanceState == null) {
            Parent_Category group = (Parent_Category) getIntent().getSerializableExtra("group");
            getSupportFragmentManager().beginTransaction().replace(R.id.container, Sub_categories.newInstance(group)).commit();
        }
    }
}
