/*
 * Parses one comma-separated line into six long values and two strings, with spaces removed from
 * every field. Fewer than eight fields, or a non-integer in any of the first six, leaves all six
 * numbers at 0 and both strings empty. Fields after the eighth are ignored.
 */
package com.hd.horsewallpaper.nice.horsepictures.beautifulhorse.wallpaper;

public class stripping {
    long showLimit, amen, clickLimit, skipFirst, everyNth, percent;
    String network, unitId;

    /**
     * Example: "5, 0, 3, 1, 0, 50, Net, u1" gives showLimit 5, everyNth 1 (raised from 0), percent
     * 50, network "net" and unitId "u1".
     */
    public stripping(String token) {
        String[] tokens = token.split(",");
        if(tokens.length>7) {
            // Fields 0–5 must be numbers.
            if (!isNumeric(tokens[0].replace(" ", "")) || !isNumeric(tokens[1].replace(" ", "")) || !isNumeric(tokens[2].replace(" ", "")) || !isNumeric(tokens[3].replace(" ", "")) || !isNumeric(tokens[4].replace(" ", "")) || !isNumeric(tokens[5].replace(" ", ""))) {
                showLimit = 0;
                amen = 0;
                clickLimit = 0;
                skipFirst = 0;
                everyNth = 0;
                percent = 0;
                network = "";
                unitId="";
            } else {
                showLimit = Long.parseLong(tokens[0].replace(" ", ""));
                amen = Long.parseLong(tokens[1].replace(" ", ""));
                clickLimit = Long.parseLong(tokens[2].replace(" ", ""));
                skipFirst = Long.parseLong(tokens[3].replace(" ", ""));
                everyNth = Long.parseLong(tokens[4].replace(" ", ""));
                // A parsed value below 1 is raised to 1. Only the error paths leave everyNth at 0.
                if(everyNth<1) {
                    everyNth=1;
                }
                percent = Long.parseLong(tokens[5].replace(" ", ""));
                // Lower-cased so later comparisons of the network name ignore case.
                network = tokens[6].replace(" ", "").toLowerCase();
                unitId = tokens[7].replace(" ", "");
            }
        } else {
            showLimit = 0;
            amen = 0;
            clickLimit = 0;
            skipFirst = 0;
            everyNth = 0;
            percent = 0;
            network = "";
            unitId="";
        }
    }

    /**
     * Accepts an optional leading sign. An empty string, a decimal or a value outside the long
     * range returns false.
     */
    public boolean isNumeric(String token) {
        try {
            Long.parseLong(token);
            return true;
        }
        catch (NumberFormatException nfe) {
            return false;
        }
    }
    }
