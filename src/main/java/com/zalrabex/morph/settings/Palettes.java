/*
 * Maps a small palette code to an array of five color ints, and maps a screen or category index to
 * the palette code used when no other code is chosen. The two lookups chain: defaultUtsFor yields
 * a code that getPaletteColors turns into colors, which is how SettingsStore fills in a palette
 * when nothing is stored. Neither method keeps any state between calls.
 */
package com.zalrabex.morph.settings;

public class Palettes {

    /**
     * Codes 0 through 10 each have their own five-entry array, and every other value, including
     * negatives and 11, lands on the default branch. A new array is built on each call, so a
     * caller that edits the returned entries does not change what later calls return.
     */
    public static int[] getPaletteColors(int uts) {
        switch (uts) {
            case 0:
                return new int[]{
                        0xff0190a2,
                        0xff01b4cb,
                        0xff018ba0,
                        0xff019bb2,
                        0xff67c3d1
                };
            case 1:
                return new int[]{
                        0xff1476b9,
                        0xff1993e7,
                        0xff1371bd,
                        0xff157ed3,
                        0xff73b2e5
                };
            case 2:
                return new int[]{
                        0xff1d4e9a,
                        0xff2462c1,
                        0xff1c4b97,
                        0xff1f54a8,
                        0xff7998cb
                };
            case 3:
                return new int[]{
                        0xff38479a,
                        0xff4659c0,
                        0xff364496,
                        0xff3c4ca7,
                        0xff8a94ca
                };
            case 4:
                return new int[]{
                        0xff5e3d8e,
                        0xff754cb2,
                        0xff5a3a8a,
                        0xff64419a,
                        0xffa28dc2
                };
            case 5:
                return new int[]{
                        0xffbe760e,
                        0xffed9411,
                        0xffc5720d,
                        0xffdb7f0f,
                        0xffe9b26f
                };
            case 6:
                return new int[]{
                        0xffbb3c32,
                        0xffea4b3f,
                        0xffc13930,
                        0xffd74036,
                        0xffe78c86
                };
            case 7:
                return new int[]{
                        0xffab3c61,
                        0xffd64b79,
                        0xffab395c,
                        0xffbe4067,
                        0xffd88ca4
                };
            case 8:
                return new int[]{
                        0xff688326,
                        0xff82a430,
                        0xff647f25,
                        0xff6f8d29,
                        0xffa9bb7f
                };
            case 9:
                return new int[]{
                        0xff18724b,
                        0xff1e8f5e,
                        0xff176e48,
                        0xff1a7a50,
                        0xff76af96
                };
            case 10:
                return new int[]{
                        0xff00786d,
                        0xff009688,
                        0xff007368,
                        0xff008074,
                        0xff66b3ac
                };
            // Reached by code 11, which defaultUtsFor returns for indexes 1, 12000 and 20000, and
            // by any out-of-range code read back from storage.
            default:
                return new int[]{
                        0xff60737d,
                        0xff78909c,
                        0xff5c6e78,
                        0xff677b86,
                        0xffa4b0b6
                };
        }
    }

    /**
     * Indexes are matched exactly, so only 1, 10 and the multiples of 1000 from 1000 to 20000 have
     * their own entry, and any other value, for example 1500, returns 0. Several indexes share a
     * code: 3000 and 9000 both give 2, and 1, 12000 and 20000 all give 11.
     */
    public static int defaultUtsFor(int index) {
        switch(index) {
            case 1:
                return 11;
            case 10:
                return 3;
            case 1000:
                return 5;
            case 2000:
                return 8;
            case 3000:
                return 2;
            case 4000:
                return 0;
            case 5000:
                return 7;
            case 6000:
                return 1;
            case 7000:
                return 4;
            case 8000:
                return 9;
            case 9000:
                return 2;
            case 10000:
                return 10;
            case 11000:
                return 7;
            case 12000:
                return 11;
            case 13000:
                return 10;
            case 14000:
                return 6;
            case 15000:
                return 8;
            case 16000:
                return 4;
            case 17000:
                return 5;
            case 18000:
                return 6;
            case 19000:
                return 1;
            case 20000:
                return 11;

            // Code 0 selects the first explicit palette in getPaletteColors, not the fallback one,
            // so unknown indexes still get a specific palette.
            default:
                return 0;
        }
    }

}
