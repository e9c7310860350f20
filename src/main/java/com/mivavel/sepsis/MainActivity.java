/*
 * Hosts the sepsis tools. At start it parses the bundled JSON asset into model objects for the
 * adult and maternity pathways, then pushes a home screen and the adult tool list onto the
 * container stack that NavigationActivity keeps. Screens report choices through the listener
 * interfaces. Each choice re-parses the asset, sets the maternity flag where the choice implies
 * one, and pushes a new screen built from the fresh models. Back either closes the sliding modal
 * or pops one screen, and first blanks a recorded web page. A configuration change hands the stack
 * and the flag to the new instance.
 */
package com.mivavel.sepsis;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;

import com.mivavel.sepsis.model.MEOWS;
import com.mivavel.sepsis.model.MaternitySepsis;
import com.mivavel.sepsis.model.News;
import com.mivavel.sepsis.model.OrganDysfunction;
import com.mivavel.sepsis.model.Sepsis;
import com.mivavel.sepsis.model.Sepsis6;
import com.mivavel.sepsis.model.SepticShock;
import com.mivavel.sepsis.model.Tool;
import com.mivavel.sepsis.ui.aboutscreenFrag;
import com.mivavel.sepsis.ui.acutehomescreenFrag;
import com.mivavel.sepsis.ui.additionalinfoscreenFrag;
import com.mivavel.sepsis.ui.baseFragment;
import com.mivavel.sepsis.ui.homescreenFrag;
import com.mivavel.sepsis.ui.maternityhomescreenFrag;
import com.mivavel.sepsis.ui.maternitysepsisscreenFrag;
import com.mivavel.sepsis.ui.meowsscreenFrag;
import com.mivavel.sepsis.ui.newsscreenFrag;
import com.mivavel.sepsis.ui.sepsisscreenFrag;
import com.mivavel.sepsis.util.Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends NavigationActivity implements homescreenFrag.OnHomeItemSelectedListener,
acutehomescreenFrag.OnAcuteAdultToolSelectedListener, maternityhomescreenFrag.OnMaternityToolSelectedListener, baseFragment.OnNavigationListener {

	/**
	 * Filled by getJsondata from the tool object whose alias matches. Each stays null until the
	 * asset holds that alias.
	 */
	public News newsdata;
	public MEOWS meowsdata;
	public Sepsis sepsisdata;
	public MaternitySepsis maternitysepsisdata;
	public Sepsis6 sepsis6data;
	public OrganDysfunction organdysfunctiondata;
	/**
	 * The maternity variants come from the arrays of the "maternitysepsis" tool object, and the
	 * plain ones from the "sepsis" tool object.
	 */
	public OrganDysfunction maternityorgandysfunctiondata;
	public SepticShock septicshockdata;
	public SepticShock maternitysepticshockdata;
	public Sepsis6 maternitysepsis6data;
	private JSONObject jsondata;

	/**
	 * HTML strings copied from the "html" field of the about, additionalinfo and resuscitate tool
	 * objects.
	 */
	private String abouthtml;
	private String resusitatehtml;
	private String additionalinfohtml;
    private String maternityresusitatehtml;
	
	/**
	 * The mode flag. It is set by the selection handlers and by onCreate, and kept across a
	 * configuration change through the saved bundle.
	 */
	public boolean _ismaternity; 
		
	/**
	 * Id of the last about or suggested links screen that was pushed. It stays 0 until one is
	 * pushed, and onBackPressed blanks a page only when it is above 0.
	 */
	private int mwebviewfragid;
	
	/**
	 * Tool titles read from resources in onCreate. onAcuteAdultToolSelected compares chosen titles
	 * against them, so they stay empty strings before onCreate.
	 */
	private String _tool_news = "", _tool_sepsis="", _tool_suggestedlinks="", _tool_acute_adult="", _tool_about =""; 
			
	@Override
	public boolean getIsmaternity() { return _ismaternity; }
	public void setIsmaternity(boolean value) { _ismaternity = value; }

	public int getWebviewFragId() { return mwebviewfragid; }
	public void setWebviewFragId(int value) { mwebviewfragid = value; }
	
	
	@Override
	public Sepsis getSepsisdata() { return sepsisdata; }
	@Override
	public News getNewsdata() { return newsdata; }
	@Override
	public Sepsis6 getSepsis6data() { return sepsis6data; }
	@Override
	public OrganDysfunction getOrgandysfunctiondata() { return organdysfunctiondata; }
	@Override
	public SepticShock getSepticShockdata() { return septicshockdata; }
	@Override
	public String getResusitatedata() { return resusitatehtml; }

    @Override
    public String getMaternityResusitatedata() {
        return maternityresusitatehtml;
    }
    public MEOWS getMEOWSdata() { return meowsdata; }
	@Override
	public MaternitySepsis getMaternitySepsisdata() { return maternitysepsisdata; }
	@Override
	public SepticShock getMaternitySepticShockdata() { return maternitysepticshockdata; }
	@Override
    public OrganDysfunction getMaternityOrgandysfunctiondata() { return maternityorgandysfunctiondata; }
	@Override
	public Sepsis6 getMaternitySepsis6data() { return maternitysepsis6data; }

    /**
     * True from slideInView until slideOutView. onBackPressed uses it to choose between closing
     * the modal and popping a screen.
     */
    private boolean modalisvisible;
 	
	/**
	 * Parses lazily: the asset is read only while jsondata is null. The selection handlers null
	 * the field first, which forces a new parse and gives a new screen newly built models instead
	 * of the ones an earlier screen received.
	 */
	public JSONObject getJsondata(){
		if (jsondata == null){
		try {
	        String json = Util.loadJSONFromAsset(this);
	        // If the text fails to parse, jsondata stays null and the next call tries again. If a
	        // later step throws, jsondata is already set, so later calls return it without filling
	        // the fields the loop had not reached.
	        jsondata = new JSONObject(json);

	        JSONArray m_jArry = jsondata.getJSONArray("tools");
	       
	        for (int i = 0; i < m_jArry.length(); i++) {
	            JSONObject jb = (JSONObject) m_jArry.get(i);
	            // A tool object matches at most one alias. An unknown alias is skipped, and a
	            // repeated alias overwrites the fields set by the earlier one.
	            String alias = jb.getString("alias");
	         
	            if (alias.equals("news"))
	            {
	            newsdata = new News(jb);
	            }
	            if (alias.equals("sepsis"))
	            {
	  	          sepsisdata = new Sepsis(jb);
	  	          sepsis6data = new Sepsis6(jb.getJSONArray("sepsissix"));
	  	          organdysfunctiondata = new OrganDysfunction(jb.getJSONArray("organdysfunction"));
	  	          septicshockdata = new SepticShock(jb.getJSONArray("septicshock"));
	            }
	            if (alias.equals("maternitysepsis"))
	            {
	          	  maternitysepsisdata = new MaternitySepsis(jb);
	          	  maternitysepsis6data = new Sepsis6(jb.getJSONArray("sepsissix"));
	          	  maternityorgandysfunctiondata = new OrganDysfunction(jb.getJSONArray("organdysfunction"));
	          	  maternitysepticshockdata = new SepticShock(jb.getJSONArray("septicshock"));
	            }
	            if (alias.equals("meows"))
	            {
	            meowsdata = new MEOWS(jb);
	            }
	            if (alias.equals("about"))
	            {
	            	abouthtml = jb.getString("html");
	            }
	            if (alias.equals("additionalinfo"))
	            {
	            	additionalinfohtml = jb.getString("html");
	            }
	            if (alias.equals("resuscitate"))
	            {
	            	resusitatehtml = jb.getString("html");
	            	// The data holds one resuscitate page, which the maternity pathway shares.
	            	maternityresusitatehtml = resusitatehtml;
	            }
	        }

	    } catch (JSONException e) {
	        e.printStackTrace();
	    }
		}
		return jsondata;
	}

	
	@Override
	public void onBackPressed() {
		
		//This resets the html to about:blank when we move off of a webview
		if (getWebviewFragId() > 0)
		{
			
			 FragmentManager fm = getFragmentManager();
			 Fragment frag = fm.findFragmentById(getWebviewFragId());
			 // The about screen's WebView is looked for first.
			 WebView webview = (WebView) frag.getView().findViewById(R.id.about_webview);
			 // The suggested links screen holds its WebView under its own id.
			 if (webview == null) webview = (WebView) frag.getView().findViewById(R.id.additionalinfo_webview);
			 if (webview != null)
		        {
		            webview.loadUrl("about:blank");
		        }
		}

		// An open modal sits on top of the stack, so back closes it and leaves the screen beneath
		// in place.
		if (modalisvisible != true)
		{
			popFragment();
		}
		else
		{
			slideOutView();
		}
	
	}
	
	/**
	 * Keeps the mode and the page to blank on back for the activity that a configuration change
	 * creates.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("ismaternity", _ismaternity);
		outState.putInt("webviewfragid", mwebviewfragid);
	}

	/**
	 * Hands the navigation stack to the activity that a configuration change creates. Its being
	 * there tells that the retained screens come back with their data.
	 */
	@Override
	public Object onRetainNonConfigurationInstance() {
		return animationController;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Screens are handed back only after a configuration change, which retains them with their
		// data. After the process was killed their data is gone, so the app starts again.
		ScreenAnimationController kept = (ScreenAnimationController) getLastNonConfigurationInstance();
		super.onCreate(kept == null ? null : savedInstanceState);
		
		
		setContentView(R.layout.nav_container);

		setIsmaternity(false);
		// Fills the model fields before any screen is pushed.
		getJsondata();
		
	    _tool_news = getResources().getString(R.string.tool_news);
		_tool_sepsis = getResources().getString(R.string.tool_sepsis);
		_tool_suggestedlinks = getResources().getString(R.string.tool_suggestedlinks);
		_tool_acute_adult = getResources().getString(R.string.tool_acute_adult);
		_tool_about = getResources().getString(R.string.tool_about);
				
		animationController = new ScreenAnimationController(this);
		// Must run before the second push below, because the base push reads viewcontainers for
		// every push after the first.
		prepareController();
        
		if (kept != null)
		{
			// The stack follows the screens that came back, each shown over the one below it.
			setIsmaternity(savedInstanceState.getBoolean("ismaternity"));
			setWebviewFragId(savedInstanceState.getInt("webviewfragid"));
			// Copies both parallel lists so that ids and class names stay the same length and in
			// step.
			animationController.NavigationViewStack.addAll(kept.NavigationViewStack);
			animationController.NavigationViewNamesStack.addAll(kept.NavigationViewNamesStack);
			for (int id : kept.NavigationViewStack) animationController.showScreen(id);
			// The modal's container on the stack means a modal was open, so the next back closes
			// it.
			modalisvisible = kept.NavigationViewStack.contains(R.id.selectview);
			return;
		}
		// The home screen, where the mode is chosen, sits at the bottom of the stack.
		pushFragment(new homescreenFrag());
		// Default screen
		pushFragment(new acutehomescreenFrag());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	/**
	 * Button handler taking the clicked View. It pops one screen without the WebView blanking or
	 * modal check that onBackPressed performs.
	 */
	public void backtoPrevious(View view) {
		popFragment();
	}

	public void ClosePlayer(View view) {
		
		}

	
	/**
	 * Returns to the bottom screen of the stack, whatever the depth.
	 */
	public void popToTopFragment(View view) {
	   popHome();
	}

	/**
	 * Also records the id of a web page screen, which back blanks. A fragment's id is that of the
	 * container it was added to, so it is read after the push.
	 */
	@Override
	public void pushFragment(Fragment frag) {
		super.pushFragment(frag);
		if (frag instanceof aboutscreenFrag || frag instanceof additionalinfoscreenFrag) setWebviewFragId(frag.getId());
	}

	// Interface for the fragments to tell activity
	 
	// navigation
		@Override
		public void pushView(Fragment frag) {
			pushFragment(frag);
		}

		@Override
		public void popView() {
			popFragment();
		}

		@Override
		public void slideInView(Fragment frag)
		{
			slideinFragment(frag);
			modalisvisible = true;
		}
		
		@Override
		public void slideOutView()
		{
			slideoutFragment();
			modalisvisible = false;
		}
		
		// popups
		@Override
		public void showPopup(Fragment frag) {
		}

		@Override
		public void hidePopup(Fragment frag) {
		}
		
		@Override
		public void onHomeItemSelected(Tool chosenTool) {
			Fragment frag = null;
			if (chosenTool.getTitle().equals(getResources().getString(R.string.tool_acute_adult))){
				setIsmaternity(false);
				this.jsondata=null;
				getJsondata();
				frag = new acutehomescreenFrag();
			}
			else if (chosenTool.getTitle().equals(getResources().getString(R.string.tool_maternity_title))){
				setIsmaternity(true);
				this.jsondata=null;
				getJsondata();
				frag = new maternityhomescreenFrag();
			}
			else if (chosenTool.getTitle().equals(getResources().getString(R.string.tool_about))){
				setIsmaternity(false);
				this.jsondata=null;
				getJsondata();
				frag = aboutscreenFrag.newInstance("video/about.html");
			}
			else  if (chosenTool.getTitle().equals(getResources().getString(R.string.tool_suggestedlinks))){
				setIsmaternity(false);
				this.jsondata=null;
				getJsondata();
				frag = additionalinfoscreenFrag.newInstance("video/links.html");
			}
			if (frag != null)
			{
			pushFragment(frag);
			}
		}
		
		@Override
		public void onAcuteAdultToolSelected(Tool chosenTool) {
			String _selectedtitle = chosenTool.getTitle();
			Fragment frag = null;
			if (_selectedtitle.equals(_tool_news)){
				this.jsondata=null;
				getJsondata();
				frag = newsscreenFrag.newInstance(newsdata);
			}
			else if (_selectedtitle.equals(_tool_sepsis)){
				this.jsondata=null;
				getJsondata();
				frag = sepsisscreenFrag.newInstance(sepsisdata,null);
			}
			else if (_selectedtitle.equals(_tool_about)){
				setIsmaternity(false);
				this.jsondata=null;
				getJsondata();
				frag = aboutscreenFrag.newInstance("video/about.html");
			}
			else if (_selectedtitle.equals(_tool_suggestedlinks)){
				setIsmaternity(false);
				this.jsondata=null;
				getJsondata();
                frag = additionalinfoscreenFrag.newInstance("video/links.html");
			}
			
			if (frag != null)
			{
			pushFragment(frag);
			}
		}
		

		@Override
		public void onMaternityToolSelected(Tool chosenTool) {
			Fragment frag = null;
			if (chosenTool.getTitle().equals(getResources().getString(R.string.tool_meows))){
				this.jsondata=null;
				getJsondata();
				frag =meowsscreenFrag.newInstance(meowsdata);
			}
			else if (chosenTool.getTitle().equals(getResources().getString(R.string.tool_maternity_sepsis))){
				this.jsondata=null;
				getJsondata();
				frag =maternitysepsisscreenFrag.newInstance(maternitysepsisdata,null);
			}
			else if (chosenTool.getTitle().equals(getResources().getString(R.string.tool_about))){
				setIsmaternity(true);
				this.jsondata=null;
				getJsondata();
				frag = aboutscreenFrag.newInstance("video/about_maternity.html");
			}
			else if (chosenTool.getTitle().equals(getResources().getString(R.string.tool_suggestedlinks))){
				setIsmaternity(true);
				this.jsondata=null;
				getJsondata();
				frag = additionalinfoscreenFrag.newInstance("video/links_maternity.html");
		        
			}
			if (frag != null)
			{
			pushFragment(frag);
			}

		}

		/**
		 * Walks the asset tree recursively. An asset path that lists no children is copied as a
		 * file. Otherwise a directory of the same relative path is made under external storage,
		 * and each child is visited. For example, "video" with the child "about.html" makes the
		 * directory "video" and then copies "video/about.html".
		 */
		private void copyAssets(String path) { 
			   String[] files = null;
			   try {
			       files = getAssets().list(path);
			   } catch (IOException e) {
			        e.printStackTrace();
			   }
			   if (files.length == 0) {
			       copyFile(path);
			   } else {
			       File dir = new File(Environment.getExternalStorageDirectory(), path);
			       if (!dir.exists()) dir.mkdir();
			       for (int i = 0; i < files.length; i++) {
			          copyAssets(path+"/"+files[i]);
			       }
			   }
			} 
			/**
			 * Reads the asset into one buffer sized by in.available() and writes it to the same
			 * relative path under external storage.
			 */
			private void copyFile(String filename) {
			   InputStream in = null;
			   OutputStream out = null;
			try {
			      in = getAssets().open(filename);
			  } catch (IOException e) {
				  Log.e(TAG, "ERROR WITH in = getAssets().open: " + filename );
			      e.printStackTrace();
			  }
			  File outFile = new File(Environment.getExternalStorageDirectory(), filename);
			  try {
			       out = new FileOutputStream(outFile);
			  } catch (FileNotFoundException e) {
				  Log.e(TAG, "ERROR WITH out = new FileOutputStream(file);");
			       e.printStackTrace();
			  }
			  try{
			       byte[] buffer = new byte[in.available()];
			       in.read(buffer);
			       out.write(buffer);
			  in.close();
			  out.close();
			  }
			  catch (IOException e) {
			       e.printStackTrace();
			  }
			}

static final String TAG = "tag";
}
