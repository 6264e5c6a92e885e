/*
 * Finds the launcher activity through the package's launch intent rather than naming a class,
 * starts it with that intent, and checks that the gallery holds three wallpapers. It then draws
 * the whole window into a PNG. NATIVE graphics mode makes draw produce real pixels.
 */
package car.screen.lock.wallpaperf;

import android.app.Activity;
import android.content.*;
import android.graphics.*;
import android.view.View;
import android.widget.Gallery;

import java.io.FileOutputStream;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a phone's launcher would and writes target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        View root = Robolectric.buildActivity(main, launch).setup().get().getWindow().getDecorView();
        Assert.assertEquals(3, ((Gallery) root.findViewById(R.id.gallery)).getCount());
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The target folder must already exist, because FileOutputStream creates no directories.
        shot.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/screenshot.png"));
    }
}
