/*
 * Top-level category as an id and a display name, Serializable so it can travel as an Intent
 * extra, which is how MainActivity reads it under group.
 */
package com.velleren.user.espalion.pojos;

import java.io.Serializable;

public class Parent_Category implements Serializable {
    private String parent_categorey_id;
    private String parent_categorey_name;

    public Parent_Category(String parent_categorey_id, String parent_categorey_name) {
        this.parent_categorey_id = parent_categorey_id;
        this.parent_categorey_name = parent_categorey_name;
    }

    public String getParent_categorey_id() {
        return parent_categorey_id;
    }

    public String getParent_categorey_name() {
        return parent_categorey_name;
    }
}
