package unnamed;

import com.baidu.location.BDLocation;

/**
 * The SDK's own listener for each new fix, registered through LocationSubjectImp.addInnerObserver.
 */
public interface InnerLocationObserver {

    void onLocationChanged(BDLocation location, float speed);
}
