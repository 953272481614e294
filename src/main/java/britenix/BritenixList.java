/*
 * Holds two shared lists of kaomoji strings that are built on first request: a short basic set and
 * a longer fancy set. Each getter checks only its own field for null, but both call the same
 * initializer, which fills both lists at once. So the first call to either getter readies both,
 * and later calls return the same list objects. Callers get the stored lists themselves, not
 * copies, so a change made by one caller is seen by every other caller.
 */
package britenix;

import java.util.ArrayList;

/**
 * Two lazily filled, shared lists of britenix strings: a short basic set and a longer fancy set.
 */
public class BritenixList {

    /**
     * Null until initKaomojis runs. After that it points to the same list until the initializer is
     * called again.
     */
    private static ArrayList<String> simpleKaomojis;
    private static ArrayList<String> fancyKaomojis;

    /**
     * The null check makes the first call pay for building both lists. Later calls just return the
     * field.
     */
    public static ArrayList<String> getFancyKaomojis() {
        if (fancyKaomojis == null) {
            initKaomojis();
        }
        return fancyKaomojis;
    }

    public static ArrayList<String> getSimpleKaomojis() {
        if (simpleKaomojis == null) {
            initKaomojis();
        }
        return simpleKaomojis;
    }

    /**
     * Assigns new lists to both fields every time it runs, so a second run would drop the earlier
     * list objects that callers may still hold. The getters call it only while their field is
     * null.
     */
    private static void initKaomojis() {
        //基础颜文字
        simpleKaomojis = new ArrayList<>();
        // Twelve entries follow in the basic set, each a short ASCII or Unicode-escaped face.
        simpleKaomojis.add("\u2261\u03c9\u2261");
        simpleKaomojis.add("^o^");
        simpleKaomojis.add("(\uffe3\u2207\uffe3)");
        simpleKaomojis.add("^_^");
        simpleKaomojis.add("^ ^");
        simpleKaomojis.add("^ - ^");
        simpleKaomojis.add("(^^)");
        simpleKaomojis.add("(^-^)");
        simpleKaomojis.add("(^_^)");
        simpleKaomojis.add("(o^^o)");
        simpleKaomojis.add("(^_^)a");
        simpleKaomojis.add("(^_^)v");
        //高级颜文字
        fancyKaomojis = new ArrayList<>();
        // Thirty-two entries follow in the fancy set, written with Unicode escapes so the source
        // stays ASCII.
        fancyKaomojis.add("w(\uff9f\u0414\uff9f)w");
        fancyKaomojis.add("(\u30ce\u3078\uffe3\u3001)");
        fancyKaomojis.add("(\uffe3_,\uffe3 )");
        fancyKaomojis.add("\u30fd(\u273f\uff9f\u25bd\uff9f)\u30ce");
        fancyKaomojis.add("(\u0e51\u2022\u0300\u3142\u2022\u0301)\u0648\u2727");
        fancyKaomojis.add("\u03a3( \u00b0 \u25b3 \u00b0|||)\ufe34");
        fancyKaomojis.add("(\uff5e\uffe3(OO)\uffe3)\u30d6");
        fancyKaomojis.add("\u2517|\uff40O\u2032|\u251b");
        fancyKaomojis.add("\u03c6(\u2267\u03c9\u2266*)\u266a");
        fancyKaomojis.add("\ufe3f(\uffe3\ufe36\uffe3)\ufe3f");
        fancyKaomojis.add("(u\u203f\u0e3au\u273f\u0e3a)");
        fancyKaomojis.add("o(*\uffe3\u25bd\uffe3*)\u30d6");
        fancyKaomojis.add("\u266a(^\u2207^*)");
        fancyKaomojis.add("\u2570(*\u00b0\u25bd\u00b0*)\u256f");
        fancyKaomojis.add("(\u00b0\u30fc\u00b0\u3003)");
        fancyKaomojis.add("o(\uffe3\u30d8\uffe3o\uff03)");
        fancyKaomojis.add("\uff08\uff1d\u3002\uff1d\uff09");
        fancyKaomojis.add("o(\u4e00\ufe3f\u4e00+)o");
        fancyKaomojis.add("o(\u2267\u53e3\u2266)o");
        fancyKaomojis.add("\u311f( \u2594, \u2594 )\u310f");
        fancyKaomojis.add("(\u2299\ufe4f\u2299)");
        fancyKaomojis.add("\u2511(\uffe3\u0414 \uffe3)\u250d");
        fancyKaomojis.add("(\uff20_\uff20;)");
        fancyKaomojis.add("\uff08\u00b4\u0414`\uff09");
        fancyKaomojis.add("\u2517( T\ufe4fT )\u251b");
        fancyKaomojis.add("o( =\u2022\u03c9\u2022= )m");
        fancyKaomojis.add("(*\uffe3(\u30a8)\uffe3)");
        fancyKaomojis.add("(\u273f\u25e1\u203f\u25e1)");
        fancyKaomojis.add("\u252d\u252e\ufe4f\u252d\u252e");
        fancyKaomojis.add("\u03a8(\uffe3\u2200\uffe3)\u03a8");
        fancyKaomojis.add("( \ufe41 \ufe41 ) ~\u2192");
        fancyKaomojis.add("\u30fd(*\u3002>\u0414<)o\u309c");
    }
}
