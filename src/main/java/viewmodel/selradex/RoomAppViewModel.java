/*
 * Carries one aggregate of room apps to the UI as five LiveData values: the normal, feature,
 * outside-feature and recommend lists plus a single quick-entry model. postAppInfo splits a
 * RoomAppAggregateInfo across them, and getAllApps reads four of the lists back into one combined
 * list. Because the values are set with postValue, getAllApps called right after postAppInfo may
 * still return the previous lists until the main thread applies the posts.
 */
package viewmodel.selradex;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.netease.cc.common.log.Logger;
import com.netease.cc.roomdata.channel.RoomAppModel;
import com.netease.cc.selradex.common.model.RoomAppAggregateInfo;

import java.util.LinkedList;
import java.util.List;

public class RoomAppViewModel extends ViewModel {

    private MutableLiveData<List<RoomAppModel>> normalList=new MutableLiveData<>();

    private MutableLiveData<List<RoomAppModel>> featureList=new MutableLiveData<>();

    private MutableLiveData<List<RoomAppModel>> outsideFeatureList=new MutableLiveData<>();

    private MutableLiveData<List<RoomAppModel>> recommendList=new MutableLiveData<>();

    private MutableLiveData<RoomAppModel> quickEntryModel=new MutableLiveData<>();



    public MutableLiveData<List<RoomAppModel>> getFeatureList() {
        return featureList;
    }

    public MutableLiveData<List<RoomAppModel>> getRecommendList() {
        return recommendList;
    }

    public MutableLiveData<List<RoomAppModel>> getNormalList() {
        return normalList;
    }

    public MutableLiveData<List<RoomAppModel>> getOutsideFeatureList() {
        return outsideFeatureList;
    }

    public MutableLiveData<RoomAppModel> getQuickEntryModel() {
        return quickEntryModel;
    }

    /**
     * info must not be null, since its fields are read directly; any of its lists may be null and
     * is posted as is. The log lines only record whether each stream has observers and active
     * observers at posting time, and the outside-feature list is posted without a log line.
     */
    public void postAppInfo(RoomAppAggregateInfo info){
        Logger.info("TAG_GAME_ROOM_PLAY_TAB", "handleRoomAppInfo NormalConfigData has observer %s active %s",
                        normalList.hasObservers(), normalList.hasActiveObservers());
                normalList.postValue(info.normalList);

                Logger.info("TAG_GAME_ROOM_PLAY_TAB", "handleRoomAppInfo ForcePlayConfig has observer %s active %s",
                recommendList.hasObservers(), recommendList.hasActiveObservers());
                recommendList.postValue(info.recommendList);

                Logger.info("TAG_GAME_ROOM_PLAY_TAB", "handleRoomAppInfo FeatureConfig has observer %s active %s",
                        featureList.hasObservers(), featureList.hasActiveObservers());
                featureList.postValue(info.featureList);
                outsideFeatureList.postValue(info.outsideFeatureList);
                Logger.info("TAG_GAME_ROOM_PLAY_TAB", "handleRoomAppInfo quickEntryConfigData has observer %s active %s",
                        quickEntryModel.hasObservers(), quickEntryModel.hasActiveObservers());
                quickEntryModel.postValue(info.quickEntryModel);
    }
    /**
     * Concatenates the normal, feature, outside-feature and recommend lists in that order,
     * skipping null values and keeping duplicates; the quick-entry model is left out. For example,
     * 2 normal, a null feature list, 1 outside and 3 recommend give 6 entries in a new list.
     */
    public List<RoomAppModel> getAllApps(){
        List<RoomAppModel> allApps=new LinkedList<>();
        if(normalList!=null&&normalList.getValue()!=null){
            allApps.addAll(normalList.getValue());
        }

        if(featureList!=null&&featureList.getValue()!=null){
            allApps.addAll(featureList.getValue());
        }

        if(outsideFeatureList.getValue()!=null){
            allApps.addAll(outsideFeatureList.getValue());
        }

        if(recommendList!=null&&recommendList.getValue()!=null){
            allApps.addAll(recommendList.getValue());
        }
        return allApps;
    }


}
