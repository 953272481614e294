/*
 * Room controller that, on each resume, looks up the face service in the service registry. When a
 * face service is registered, it first loads the business face configuration and then requests
 * business face data.
 */
package app.channel.room;

import app.room.di.ViewRoomController;
import app.component.ServiceRegistry;
import app.roomcontroller.ControllerRegistry;
import app.services.FaceService;

import com.netease.cc.dagger.scope.FragmentScope;

import javax.inject.Inject;

@FragmentScope
public class BusinessFaceController extends ViewRoomController {

    @Inject
    public BusinessFaceController(ControllerRegistry registry) {
        super(registry);
    }

    @Override
    public void onResume() {
        super.onResume();
        FaceService faceService = ServiceRegistry.getService(FaceService.class);
        if (faceService != null) {
            faceService.initBusinessFaceConfigInfo();
            faceService.requestBusinessFaceData();
        }
    }
}
