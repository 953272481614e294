package entity;

import java.util.ArrayList;

/**
 * The answer of query_valid_methods.htm: the ways the user may prove who they are before setting
 * a new pay password ("AUTHCODE_CARDINFO", "IDENTITYINFO_FACEDETECT", "FACE_DETECT"), best first.
 */
public class ValidMethods {
    public ArrayList<String> resultList;
}
