package com.hd.horsewallpaper.nice.horsepictures.beautifulhorse.wallpaper;

/**
 * Pairs a bending value with a long. It has no logic of its own.
 */
public class chopped {
    public bending swords;
    public long kisses;
}
