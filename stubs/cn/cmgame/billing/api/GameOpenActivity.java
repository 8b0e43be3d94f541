// Stand-in for the Migu billing SDK's opening screen: an empty Activity.
package cn.cmgame.billing.api;

import android.app.Activity;

public class GameOpenActivity extends Activity {
}
