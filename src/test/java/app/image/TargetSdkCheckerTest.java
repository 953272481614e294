/*
 * Checks TargetSdkChecker against the manifest's targetSdkVersion. Passing that same version
 * leaves the sink empty. Passing one lower yields a report naming the type, with the manifest
 * value as CURRENT and the passed value as EXPECT.
 */
package app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TargetSdkCheckerTest {

    @Test
    public void warnsWhenTheManifestTargetsANewerSdkThanThePaySdkSupports() {
        LogSink sink = new LogBuffer();
        int target = RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion;

        // drain() empties the sink, so the second check reads only its own report.
        new TargetSdkChecker(RuntimeEnvironment.getApplication(), target).onResult(sink);
        assertEquals("", sink.drain());

        new TargetSdkChecker(RuntimeEnvironment.getApplication(), target - 1).onResult(sink);
        String report = sink.drain();
        assertTrue(report, report.contains("TYPE: targetSdkVersion"));
        assertTrue(report, report.contains("CURRENT: " + target));
        assertTrue(report, report.contains("EXPECT: " + (target - 1)));
    }
}
