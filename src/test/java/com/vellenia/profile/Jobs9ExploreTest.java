package com.vellenia.profile;

import com.vellenia.R;
import org.junit.Test;
import static org.robolectric.Shadows.shadowOf;

public class Jobs9ExploreTest extends ProfileTestBase {
    @Test
    public void explore() throws Exception {
        click("我的");
        android.widget.ImageView a = top().getView().findViewById(R.id.avatar);
        System.out.println("AV0 " + ((com.makeramen.roundedimageview.RoundedDrawable) a.getDrawable()).getSourceBitmap().getWidth());
        signIn(BUYER);
        idle(); idle();
        a = top().getView().findViewById(R.id.avatar);
        System.out.println("AV1 " + ((com.makeramen.roundedimageview.RoundedDrawable) a.getDrawable()).getSourceBitmap().getWidth() + " " + a.getDrawable().getIntrinsicWidth());
    }
}
