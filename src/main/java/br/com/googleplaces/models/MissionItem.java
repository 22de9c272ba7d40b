package br.com.googleplaces.models;

/**
 * A stop of one of Paul's missionary journeys: where it is on the map, its texts and the verse that tells it.
 */
public class MissionItem {
    public double latitude;
    public double longitude;
    public int number;
    public String title;
    public String description;
    public String verseDescription;
    public int book;
    public int chapter;
    public int verse;

    public MissionItem(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
