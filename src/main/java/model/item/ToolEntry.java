/*
 * Data holder for a tool entry with a title, an icon resource, two URL strings and a weight,
 * compared by value. equals and hashCode both cover all five public fields. Because those fields
 * stay mutable, changing one after the entry is stored in a hash set or used as a map key leaves
 * it in the wrong bucket.
 */
package model.item;

import androidx.annotation.DrawableRes;

public class ToolEntry {

    public String title;
    public @DrawableRes int iconRes;
    public String url;
    public String jumpUrl;

    public float weight;


    /**
     * Argument order differs from field order: title, weight, icon, url, jumpUrl.
     */
    public ToolEntry(String t,float w, int res,String url,String jumpUrl) {
        this.title =  t;
        this.weight=w;
        this.iconRes = res;
        this.url = url;
        this.jumpUrl = jumpUrl;
    }

    public ToolEntry() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj==null||getClass()!= obj.getClass()){
            return false;
        }
        ToolEntry other = (ToolEntry) obj;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        if (Float.compare(other.weight,this.weight)!=0){
            return false;
        }
        if (this.iconRes != other.iconRes){
            return false;
        }
        if (this.title != null ? !this.title.equals(other.title) : other.title != null) {
            return false;
        }
        if (this.url != null ? !this.url.equals(other.url) : other.url != null) {
            return false;
        }
        if (this.jumpUrl != null ? !this.jumpUrl.equals(other.jumpUrl) : other.jumpUrl != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = this.title != null ? this.title.hashCode() : 0;
        // A weight of 0 hashes as 0; otherwise its bit pattern is used, so 1.0f contributes
        // 1065353216.
        result = 31 * result + (this.weight != 0.0F ? Float.floatToIntBits(this.weight) : 0);
        result = 31 * result + this.iconRes;
        result = 31 * result + (this.url != null ? this.url.hashCode() : 0);
        result = 31 * result + (this.jumpUrl != null ? this.jumpUrl.hashCode() : 0);
        return result;
    }


}
