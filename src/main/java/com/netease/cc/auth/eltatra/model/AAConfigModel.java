/*
 * Per-game configuration for the application form, including the list of selectable strength
 * grades plus the texts and demos shown with the form.
 */
package com.netease.cc.auth.eltatra.model;

import com.netease.cc.utils.JsonModel;

import java.util.List;

public class AAConfigModel extends JsonModel {
    public int gametype;
    public String gamename;
    public String strength_type;
    public List<AAPowerGradeModel> strengths;
    public String img;
    public String upload_img_desc;
    public String skill_demo;
    public String strength_demo;
    public String audio_introduce_desc;
}
