/*
 * Holds the signed-in client's id, which SharedPrefManager may build as null.
 */
package com.velleren.user.espalion.pojos;

public class User {
    private String client_id;

    public User(String client_id) {
        this.client_id = client_id;
    }

    public String getClient_id() {
        return client_id;
    }
}
