/*
 * Plain data holder of public string and long fields with no behavior; homeland fills it by
 * parsing JSON from the shared preferences with Gson and passes crop21, crop22 and crop23 to
 * promoters.
 */
package com.hd.horsewallpaper.nice.horsepictures.beautifulhorse.wallpaper;

public class bending {
    public String crop11;
    public String crop12;
    public String crop13;
    public String crop14;
    public String crop15;
    public String crop16;
    public String crop21;
    public String crop22;
    public String crop23;
    public String crop24;
    public String crop25;
    public String crop26;
    public String crop31;
    public String crop32;
    public String crop33;
    public String crop34;
    public String crop35;
    public String crop36;
    public long kvanh;
    public long category;
    public String bamboo;
    public String bajrang;
    public String maari;
    public String ukraine;
    public long exclude;
    public long computing;
    public long fancy;
}
