/*
 * Test host activity that puts TestFunctionFragment in the content container, passing on the
 * launching intent's extras, and forwards activity results to its visible fragments.
 */
package gnnt.MEBS.bankinterfacem6.zhyh;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import gnnt.MEBS.bankinterfacem6.zhyh.test.TestFunctionFragment;

import java.util.List;

public class MainActivitym6 extends FragmentActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_mainm6);

    // Only on a fresh start. After recreation the fragment manager restores the existing fragment,
    // so adding another one would duplicate it.
    if (savedInstanceState == null) {
      FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

      Bundle args = getIntent().getExtras();

      Fragment frag = new TestFunctionFragment();

      frag.setArguments(args);
      ft.replace(R.id.sample_content_fragment, frag);
      ft.commit();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	  // Each visible fragment receives the result, and then the activity's own handling runs.
	  List<Fragment> fragment = getSupportFragmentManager().getFragments();    
	  if(fragment!=null){
		  for (Fragment frag : fragment) {
			 if(frag!=null&&frag.isVisible()){
				 frag.onActivityResult(requestCode, resultCode, data);
			 }
		  }
	  }
	  super.onActivityResult(requestCode, resultCode, data);
  }
}
