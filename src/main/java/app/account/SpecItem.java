/*
 * Gson model for one specification entry: each private field is filled from the JSON key named in
 * its SerializedName annotation, and the getters only read those fields. A field whose key is
 * absent keeps its default, 0 for id and null for the strings.
 */
package app.account;

import com.google.gson.annotations.SerializedName;

public final class SpecItem {
    @SerializedName("id")
    private int id;
    @SerializedName("option")
    private String option;
    @SerializedName("subtitle")
    private String subtitle;
    @SerializedName("title")
    private String title;
    @SerializedName("specificationUrl")
    private String specificationUrl;
    @SerializedName("button")
    private String button;
    @SerializedName("location")
    private String location;

    public final String getTitle() {
        return title;
    }

    public final int getId() {
        return id;
    }

    public final String getOption() {
        return option;
    }

    public final String getLocation() {
        return location;
    }

    public final String getSpecificationUrl() {
        return specificationUrl;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final String getButton() {
        return button;
    }
}
