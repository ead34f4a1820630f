package com.hd.horsewallpaper.nice.horsepictures.beautifulhorse.wallpaper;

public class stripping {
    long abdullah, amen, deficit, seizure, hawthorne, euros;
    String boards, placed;

    public stripping(String token) {
        // split drops trailing empty fields, so "a,b,...,h," still counts 8 fields, but an empty
        // last field lowers the count.
        String[] tokens = token.split(",");
        // At least 8 fields are needed. Anything shorter yields all zeros and empty strings, and
        // fields after index 7 are ignored.
        if(tokens.length>7) {
            // Fields 0–5 must be numbers.
            if (!isNumeric(tokens[0].replace(" ", "")) || !isNumeric(tokens[1].replace(" ", "")) || !isNumeric(tokens[2].replace(" ", "")) || !isNumeric(tokens[3].replace(" ", "")) || !isNumeric(tokens[4].replace(" ", "")) || !isNumeric(tokens[5].replace(" ", ""))) {
                abdullah = 0;
                amen = 0;
                deficit = 0;
                seizure = 0;
                hawthorne = 0;
                euros = 0;
                boards = "";
                placed="";
            } else {
                abdullah = Long.parseLong(tokens[0].replace(" ", ""));
                amen = Long.parseLong(tokens[1].replace(" ", ""));
                deficit = Long.parseLong(tokens[2].replace(" ", ""));
                seizure = Long.parseLong(tokens[3].replace(" ", ""));
                hawthorne = Long.parseLong(tokens[4].replace(" ", ""));
                // Clamped to at least 1 on parsed input, while the fallback branches leave it at
                // 0.
                if(hawthorne<1) {
                    hawthorne=1;
                }
                euros = Long.parseLong(tokens[5].replace(" ", ""));
                // Example: " Ab c" becomes "abc".
                boards = tokens[6].replace(" ", "").toLowerCase();
                placed = tokens[7].replace(" ", "");
            }
        } else {
            abdullah = 0;
            amen = 0;
            deficit = 0;
            seizure = 0;
            hawthorne = 0;
            euros = 0;
            boards = "";
            placed="";
        }
    }

    /**
     * Accepts a leading sign. Values outside the long range return false.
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
