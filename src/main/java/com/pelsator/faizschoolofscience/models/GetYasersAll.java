/*
 * Gson model of the school years reply: a Years list whose entries map the Year label and YearID
 * keys.
 */
package com.pelsator.faizschoolofscience.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetYasersAll {

    @SerializedName("Years")
    public List<Year> years;

    public static class Year {
        @SerializedName("Year")
        public String year;
        @SerializedName("YearID")
        public String yearID;
    }
}
