/*
 * Gson-mapped shape of the sub-category reply, with a nested model holding one name per
 * sub-category.
 */
package com.velleren.user.espalion.pojos;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The backend's answer to get_Sub_Cats: success 1 with the sub-categories in product.
 */
public class Sub_Cat_Response {
    private int success;
    private ArrayList<Sub_Cat_Model> product;

    public int getSuccess() {
        return success;
    }

    public ArrayList<Sub_Cat_Model> getProduct() {
        return product;
    }

    /**
     * Serializable, so these items can be put in bundles or intents.
     */
    public static class Sub_Cat_Model implements Serializable {
        private String sub_categorey_name;

        public String getSub_categorey_name() {
            return sub_categorey_name;
        }
    }
}
