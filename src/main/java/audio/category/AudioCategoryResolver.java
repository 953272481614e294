/*
 * Maps a nullable biz code to an audio category name; a null or unmatched biz yields the empty
 * string.
 */
package audio.category;

public final class AudioCategoryResolver {


    public final static String getAudioCategory(Integer biz, Integer category){
        return mapAudioCategory(biz,category);
    }


    private final static String mapAudioCategory(Integer biz, Integer category){
        String audioCategory = "";
        if(biz != null && biz == 7){
            audioCategory = "newaudio";
        }else if(biz!=null && biz == 8){
            audioCategory = "accompany";
        }else if(biz!=null && biz == 9){
            // Under biz 9, category 3 gives gangup; a null or any other category gives gameaudio.
            audioCategory = (category!=null && category==3) ? "gangup" : "gameaudio";
        }
        return audioCategory;
    }

}
