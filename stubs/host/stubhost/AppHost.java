/*
 * Stand-in for the Android device that hosts the app: starts the stand-in server, then the app under
 * Robolectric (its CustomApplication, then the launcher NewMainActivity through the activity
 * controller), pointed at the server through the proxy properties; prints the texts that the start
 * screen shows once the first answers have arrived, and draws it to target/start-screen.png.
 * Run: mvn -B test -Dtest=AppHost   (not part of the test command's own run).
 */
package stubhost;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrevio.railtravel.AppTestBase;
import com.dorrevio.railtravel.R;
import com.dorrevio.railtravel.news.module.main.NewMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost extends AppTestBase {

    @Test
    public void start() throws Exception {
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        TextView note = main.findViewById(R.id.tv_city1);
        waitFor(() -> note.getText().length() > 0 && ((ViewGroup) main.findViewById(R.id.ll_travel_add)).getChildCount() > 0);
        print(main.getWindow().getDecorView());
        draw(main, "start-screen");
        System.out.println("drawn: target/start-screen.png");
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
