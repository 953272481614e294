/*
 * Declares the SDK's error-code strings, nested by group so callers write names such as
 * ErrorCodes.Group0100.FC01A0. Each code constant's value equals its own name, and these values
 * are what ErrorHelper checks against PREFIX and passes to ErrorCodeManager for lookup.
 */
package com.netease.epay.sdk.base.error;

/**
 * Error codes of the SDK, all starting with {@link #PREFIX} and grouped by
 * the two digits that follow it.
 */
public interface ErrorCodes {
    /**
     * Checked with startsWith by ErrorHelper.appendCodeTag and reportError; codes without it are
     * neither tagged nor reported.
     */
    String PREFIX = "FC";

    /**
     * Holds FC0000, which reportError skips by literal comparison; appendCodeTag still adds the
     * bracketed tag for it.
     */
    interface Group0000 {
        /**
         * Interface fields are implicitly public static final, so these are compile-time constants
         * inlined into callers, and changing a value requires recompiling the code that uses it.
         */
        String FC0000 = "FC0000";
        String FC0002 = "FC0002";
        String FC0003 = "FC0003";
        String FC0004 = "FC0004";
        String FC0006 = "FC0006";
        String FC0008 = "FC0008";
        String FC0010 = "FC0010";
        String FC0011 = "FC0011";
    }

    /**
     * Suffixes after the group digits are not only decimal: uppercase A0 to A9 and AA to AQ
     * without AO, then lowercase a0 to a9, b0 to b9 and c0 to c7.
     */
    interface Group0100 {
        String FC0101 = "FC0101";
        String FC0102 = "FC0102";
        String FC0103 = "FC0103";
        String FC0104 = "FC0104";
        String FC0105 = "FC0105";
        String FC01A0 = "FC01A0";
        String FC01A1 = "FC01A1";
        String FC01A2 = "FC01A2";
        String FC01A3 = "FC01A3";
        String FC01A4 = "FC01A4";
        String FC01A5 = "FC01A5";
        String FC01A6 = "FC01A6";
        String FC01A7 = "FC01A7";
        String FC01A8 = "FC01A8";
        String FC01A9 = "FC01A9";
        String FC01AA = "FC01AA";
        String FC01AB = "FC01AB";
        String FC01AC = "FC01AC";
        String FC01AD = "FC01AD";
        String FC01AE = "FC01AE";
        String FC01AF = "FC01AF";
        String FC01AG = "FC01AG";
        String FC01AH = "FC01AH";
        String FC01AI = "FC01AI";
        String FC01AJ = "FC01AJ";
        String FC01AK = "FC01AK";
        String FC01AL = "FC01AL";
        String FC01AM = "FC01AM";
        String FC01AN = "FC01AN";
        String FC01AP = "FC01AP";
        String FC01AQ = "FC01AQ";
        /**
         * Lowercase codes differ from uppercase ones under String.equals and HashMap lookup, so
         * FC01a0 and FC01A0 are separate keys in ErrorCodeManager's map.
         */
        String FC01a0 = "FC01a0";
        String FC01a1 = "FC01a1";
        String FC01a2 = "FC01a2";
        String FC01a3 = "FC01a3";
        String FC01a4 = "FC01a4";
        String FC01a5 = "FC01a5";
        String FC01a6 = "FC01a6";
        String FC01a7 = "FC01a7";
        String FC01a8 = "FC01a8";
        String FC01a9 = "FC01a9";
        String FC01b0 = "FC01b0";
        String FC01b1 = "FC01b1";
        String FC01b2 = "FC01b2";
        String FC01b3 = "FC01b3";
        String FC01b4 = "FC01b4";
        String FC01b5 = "FC01b5";
        String FC01b6 = "FC01b6";
        String FC01b7 = "FC01b7";
        String FC01b8 = "FC01b8";
        String FC01b9 = "FC01b9";
        String FC01c0 = "FC01c0";
        String FC01c1 = "FC01c1";
        String FC01c2 = "FC01c2";
        String FC01c3 = "FC01c3";
        String FC01c4 = "FC01c4";
        String FC01c5 = "FC01c5";
        String FC01c6 = "FC01c6";
        String FC01c7 = "FC01c7";
    }

    /**
     * Here and in every later group except Group2100, numbering starts at 02.
     */
    interface Group0200 {
        String FC0202 = "FC0202";
        String FC0203 = "FC0203";
    }

    interface Group0300 {
        String FC0302 = "FC0302";
    }

    /**
     * Declares no constants, as do Group0800, Group1100 and Group1300.
     */
    interface Group0400 {
    }

    interface Group0500 {
        String FC0502 = "FC0502";
        String FC0503 = "FC0503";
    }

    interface Group0600 {
        String FC0602 = "FC0602";
        String FC0603 = "FC0603";
        String FC0604 = "FC0604";
    }

    interface Group0700 {
        String FC0702 = "FC0702";
        String FC0703 = "FC0703";
        String FC0704 = "FC0704";
        String FC0705 = "FC0705";
        String FC0706 = "FC0706";
    }

    interface Group0800 {
    }

    interface Group0900 {
        String FC0902 = "FC0902";
        String FC0903 = "FC0903";
        String FC0904 = "FC0904";
    }

    interface Group1000 {
        String FC1002 = "FC1002";
        String FC1003 = "FC1003";
        String FC1004 = "FC1004";
        String FC1005 = "FC1005";
    }

    interface Group1100 {
    }

    interface Group1200 {
        String FC1202 = "FC1202";
        String FC1203 = "FC1203";
        String FC1204 = "FC1204";
    }

    interface Group1300 {
    }

    interface Group1400 {
        String FC1402 = "FC1402";
        String FC1403 = "FC1403";
        String FC1404 = "FC1404";
    }

    interface Group1500 {
        String FC1502 = "FC1502";
        String FC1503 = "FC1503";
    }

    /**
     * Numeric codes run without gaps from FC1602 to FC1636, 35 values, with FC16a0 and FC16a1
     * besides; declaration order does not affect any value.
     */
    interface Group1600 {
        String FC1602 = "FC1602";
        String FC1603 = "FC1603";
        String FC16a0 = "FC16a0";
        String FC16a1 = "FC16a1";
        String FC1604 = "FC1604";
        String FC1605 = "FC1605";
        String FC1606 = "FC1606";
        String FC1607 = "FC1607";
        String FC1608 = "FC1608";
        String FC1609 = "FC1609";
        String FC1610 = "FC1610";
        String FC1611 = "FC1611";
        String FC1612 = "FC1612";
        String FC1613 = "FC1613";
        String FC1614 = "FC1614";
        String FC1615 = "FC1615";
        String FC1616 = "FC1616";
        String FC1617 = "FC1617";
        String FC1618 = "FC1618";
        String FC1619 = "FC1619";
        String FC1620 = "FC1620";
        String FC1621 = "FC1621";
        String FC1622 = "FC1622";
        String FC1623 = "FC1623";
        String FC1624 = "FC1624";
        String FC1625 = "FC1625";
        String FC1626 = "FC1626";
        String FC1627 = "FC1627";
        String FC1628 = "FC1628";
        String FC1629 = "FC1629";
        String FC1630 = "FC1630";
        String FC1631 = "FC1631";
        String FC1632 = "FC1632";
        String FC1633 = "FC1633";
        String FC1634 = "FC1634";
        String FC1635 = "FC1635";
        String FC1636 = "FC1636";
    }

    interface Group1700 {
        String FC1702 = "FC1702";
    }

    interface Group1800 {
        String FC1802 = "FC1802";
        String FC1803 = "FC1803";
        String FC1804 = "FC1804";
    }

    interface Group1900 {
        String FC1902 = "FC1902";
        String FC1903 = "FC1903";
        String FC1904 = "FC1904";
        String FC1905 = "FC1905";
    }

    interface Group2000 {
        String FC2002 = "FC2002";
        String FC2003 = "FC2003";
        String FC2004 = "FC2004";
    }

    /**
     * Numbering here starts at 01.
     */
    interface Group2100 {
        String FC2101 = "FC2101";
        String FC2102 = "FC2102";
    }

}
