package br.com.googleplaces.models;

/**
 * A church near the user: its name and address.
 */
public class ChurchItem {
    private String name;
    private String address;

    public ChurchItem(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
