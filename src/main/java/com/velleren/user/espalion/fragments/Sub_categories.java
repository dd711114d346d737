/*
 * Shows the sub-categories of one parent category, which newInstance passes in through the
 * argument bundle and onCreate reads back into group. onCreateView inflates the layout and calls
 * init. It then sets up the host activity's toolbar, including the cart badge and a font chosen by
 * language, and calls get_items. get_items fetches the sub-categories with Retrofit. On success,
 * the callback stores them in the shared cats field and binds the full list to a grid.
 * setupViewPager then splits cats into pages of up to four, each shown by a child
 * Sub_categories_tab fragment in a ViewPager whose tab row follows the pages.
 */
package com.velleren.user.espalion.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.velleren.user.espalion.R;
import com.velleren.user.espalion.SharedPrefManager;
import com.velleren.user.espalion.adapters.Meat_Chick_Tab_Adapter;
import com.velleren.user.espalion.adapters.gride_adapter;
import com.velleren.user.espalion.network.Api_Service;
import com.velleren.user.espalion.network.Config;
import com.velleren.user.espalion.network.ConnectionDetection;
import com.velleren.user.espalion.pojos.Parent_Category;
import com.velleren.user.espalion.pojos.Sub_Cat_Response;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Sub_categories extends Fragment {
    View view;
    FragmentManager fragmentManager, childFragmentManager;
    Toolbar mToolbar;
    TextView title, num;
    SharedPreferences preferences;
    String language;
    ConnectionDetection connectionDetection;
    ProgressBar progressBar;
    Context context;
    Typeface m_typeFace;
    GridView gridView;
    Parent_Category group;
    ArrayList<Sub_Cat_Response.Sub_Cat_Model> cats;
    ArrayList<Sub_Cat_Response.Sub_Cat_Model> page;
    AppCompatActivity activity;
    ImageView back, cart, icon;
    RelativeLayout fullCart;
    /**
     * Stores the group in the fragment's arguments under "group", the key onCreate reads, so it is
     * available again when the fragment is recreated.
     */
    public static Sub_categories newInstance(Parent_Category group) {
        Sub_categories fragment = new Sub_categories();
        Bundle args = new Bundle();
        args.putSerializable("group",group);
        fragment.setArguments(args);
        return fragment;
    }
    ViewPager vpPager;
    TabLayout tabLayout;
    /**
     * Paging counters read and written only by setupViewPager.
     */
    int onPage = 0;
    int count = 0;
    Meat_Chick_Tab_Adapter meat_chick_tab_adapter;
    ImageView menu;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments group stays null, and onCreateView reads group's name, so this
        // fragment should be created through newInstance.
        if (getArguments() != null) {
            group = (Parent_Category) getArguments().getSerializable("group");
        }    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_sub_categories, container, false);
        // init must run first: it sets activity, context, language and the view-based fields
        // used below.
        init();
        // The toolbar, bar, add_plus and the icons below belong to the host activity's layout, not
        // this fragment's view, so they are looked up on activity and set visible here; their
        // state outlives this fragment.
        mToolbar = activity.findViewById(R.id.toolbar);
        activity.setSupportActionBar(mToolbar);
        mToolbar.setVisibility(View.VISIBLE);
        title = mToolbar.getRootView().findViewById(R.id.title);
        RelativeLayout bar=activity.findViewById(R.id.bar);
        bar.setVisibility(View.VISIBLE);
        RelativeLayout addPlus=activity.findViewById(R.id.add_plus);
        addPlus.setVisibility(View.VISIBLE);
        ImageView imageView=mToolbar.getRootView().findViewById(R.id.menu);
        imageView.setVisibility(View.VISIBLE);

        back = mToolbar.getRootView().findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        icon = mToolbar.getRootView().findViewById(R.id.icon);
        icon.setImageDrawable(context.getResources().getDrawable(R.drawable.menu_icon));
        cart = mToolbar.getRootView().findViewById(R.id.cart);
        fullCart=mToolbar.findViewById(R.id.yes_cart);
        num=mToolbar.getRootView().findViewById(R.id.num);

        // A positive stored cart count shows fullCart with the count in num; for example, 3 shows
        // "3". Zero or less shows the plain cart icon instead.
        if (SharedPrefManager.getInstance(context).get_Cart()>0){
            cart.setVisibility(View.INVISIBLE);
            fullCart.setVisibility(View.VISIBLE);
            num.setText(String.valueOf(SharedPrefManager.getInstance(context).get_Cart()));
        }else {
            fullCart.setVisibility(View.INVISIBLE);
            cart.setVisibility(View.VISIBLE);
        }

        // Both cart icons replace this fragment in R.id.container with My_Cart and add the change
        // to the back stack, so Back returns to this screen.
        cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentManager.beginTransaction().replace(R.id.container,new My_Cart()).addToBackStack("xyz").commit();
            }
        });

        fullCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentManager.beginTransaction().replace(R.id.container,new My_Cart()).addToBackStack("xyz").commit();
            }
        });

        // Only the exact value "en" gets Roboto and a back arrow rotated 180 degrees; any other
        // language value gets the other font and an unrotated arrow.
        if (language.equals("en")){
            m_typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Medium.ttf");
            back.setRotation(180);
        } else {
            m_typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/GE SS Two Medium.ttf");

        }
        title.setText(group.getParent_categorey_name());
        title.setTypeface(m_typeFace);
        // The request is asynchronous, so the view is returned before any data arrives and the
        // grid and pager stay empty until onResponse.
        get_items();
        return view;
    }

    private void init() {
        // The cast requires the host to be an AppCompatActivity, because setSupportActionBar is
        // called on it.
        activity = (AppCompatActivity) getActivity();
        context = getContext();
        connectionDetection = new ConnectionDetection(context);
        childFragmentManager = getChildFragmentManager();
        fragmentManager = activity.getSupportFragmentManager();
        language = SharedPrefManager.getInstance(context).get_lang();
        vpPager = view.findViewById(R.id.pager);
        tabLayout = view.findViewById(R.id.tabDots);
        gridView=view.findViewById(R.id.gridview);
        // Starts empty so cats is non-null before the response replaces it.
        cats=new ArrayList<>();
        progressBar=view.findViewById(R.id.progressBar);
        // Tints the spinner's indeterminate drawable with R.color.text.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.text), PorterDuff.Mode.SRC_IN);
    }

    private void get_items() {
        // When offline, only a toast is shown and no request is made, so the screen stays without
        // content.
        if (!connectionDetection.isConnected()) {
            Toast.makeText(getContext(), getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        Api_Service api_service = Config.getClient().create(Api_Service.class);
        Log.d("pppp",group.getParent_categorey_id());
        // Sends the parent category id, the stored user's client id and the language. Retrofit on
        // Android delivers these callbacks on the main thread, so views can be touched in them.
        api_service.get_Sub_Cats(group.getParent_categorey_id(),SharedPrefManager.getInstance(context).getUser().getClient_id(),language).enqueue(new Callback<Sub_Cat_Response>() {
            @Override
            public void onResponse(Call<Sub_Cat_Response> call, Response<Sub_Cat_Response> response) {
                // Hidden for every response, including HTTP errors, where body() is null and
                // nothing further happens.
                progressBar.setVisibility(View.GONE);
                Sub_Cat_Response res=response.body();
                if (res != null) {
                    // Only success == 1 with a non-empty product list fills the screen; any other
                    // result leaves it empty without a message.
                    if (res.getSuccess()==1){
                        cats=res.getProduct();
                        if (cats.size() > 0) {

                            Log.d("jjjjj", String.valueOf(cats.size()));
                            // The grid receives the whole list, while the pager below receives the
                            // same items in pages of four.
                            gridView.setAdapter(new gride_adapter(context,cats));
                            setDynamicHeight(gridView);
                            Log.d("kkkk", String.valueOf(cats.size()));
                            setDynamicHeight(gridView);
                            setupViewPager(vpPager);
                            // Called after the pager has its adapter, so the tab row gets one tab
                            // per page.
                            tabLayout.setupWithViewPager(vpPager);
                        }
                    }}

            }
            @Override
            public void onFailure(Call<Sub_Cat_Response> call, Throwable t) {
                // No context once the screen is gone.
                if (isAdded()) {
                    Toast.makeText(getContext(), getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
                }
                // Runs whether or not the fragment is still added.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    // Sets the grid height from the measured height of its first item
    private void setDynamicHeight(GridView gridView) {
        // Height is the first item's measured height times the rows of two columns, (items + 1)/2:
        // 5 items give 3 rows. It reads item 0, so the adapter must hold at least one item; the
        // caller checks this.
        ListAdapter gridViewAdapter = gridView.getAdapter();
        // A grid without an adapter keeps its layout height.
        if (gridViewAdapter == null) {
            return;
        }
        int itemHeight = 0;
        int items = gridViewAdapter.getCount();
        int height = 0;
        View listItem = gridViewAdapter.getView(0, null, gridView);
        listItem.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        itemHeight = listItem.getMeasuredHeight();


        // A single item gives one row of the item's height; for example, 7 items give (7 + 1)/2 =
        // 4 rows.
        int rows = 1;
        if (items >= 2) {
            rows = (items + 1)/2;
            height = itemHeight * rows;
        } else {
            height = itemHeight;
        }

        // Writing a fixed pixel height into the layout params replaces whatever height the layout
        // declared for the grid.
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = height;
        gridView.setLayoutParams(params);
    }
    /**
     * Splits cats into pages of at most four: onPage counts items already on the current page, and
     * the fourth item (onPage == 3) or the last item closes the page. For example, 10 items give
     * pages of 4, 4 and 2. An empty list adds no pages. The last item always resets onPage to 0,
     * while count keeps growing across calls.
     */
    private void setupViewPager(ViewPager viewPager) {
        // A new adapter is built on every call, using the child fragment manager because the pages
        // are nested inside this fragment.
        meat_chick_tab_adapter = new Meat_Chick_Tab_Adapter(childFragmentManager, context);
        page = new ArrayList<>();
        for (int i = 0; i < cats.size(); i++) {
            if (onPage == 3 ||(i == cats.size() - 1) ) {
                onPage = 0;
                count++;
                Log.d("jjjjjcount", String.valueOf(count));
                page.add(cats.get(i));
                Sub_categories_tab categories_tab = new Sub_categories_tab();
                Bundle bundle = new Bundle();
                // Each tab gets the list built for its page. page is then replaced with a new
                // list, so later items are never added to a list already given to a tab.
                bundle.putSerializable("cats",page);
                categories_tab.setArguments(bundle);
                // Pages are added with an empty title, so the tab row shows no text.
                meat_chick_tab_adapter.addFrag(categories_tab, "");
                page=new ArrayList<>();
            }
            else {
                page.add(cats.get(i));
                onPage++;
                Log.d("jjjjjnom", String.valueOf(onPage));
            }

        }
        viewPager.setAdapter(meat_chick_tab_adapter);

    }

}
