/*
 * A fragment-scoped holder for two services; the fields stay public and null until an injector
 * assigns them after the empty constructor runs.
 */
package inject.members;

import app.audio.UserPvController;
import app.audio.AudioCommonLoadWebPageController;

import roomcontroller.RoomHostData;

import com.netease.cc.dagger.scope.FragmentScope;

import javax.inject.Inject;

@FragmentScope
public class InjectTarget implements RoomHostData {

    @Inject public UserPvController primaryService;
    @Inject public AudioCommonLoadWebPageController secondaryService;

    @Inject
    public InjectTarget() {

    }
}
