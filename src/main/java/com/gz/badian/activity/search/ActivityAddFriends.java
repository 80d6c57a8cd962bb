/*
 * Despite its name, this screen is a city picker. CityLoader fetches the cities on a background
 * thread. FriendsHandler turns them into sorted rows and an adapter. The side bar jumps to a
 * letter, SectionScrollListener keeps the floating section title current, and the search box
 * filters the rows. Tapping a city stores its id and name, and onBackPressed returns them with
 * result code 100.
 */
package com.gz.badian.activity.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.gz.badian.R;
import com.gz.badian.activity.TabBarFm;

import java.util.List;

public class ActivityAddFriends extends Activity implements
		SectionIndexer {
	private EditText searchEdit;
	ListView listView;
	TextView noFriendsText;
	TextView catalogText;
	LinearLayout titleLayout;
	List<GroupMemberBean> members;

	CharacterParser characterParser;
	PinyinComparator comparator;

	SideBar sideBar;
	private TextView dialog;
	GroupMemberAdapter adapter;
	
	/**
	 * True until the search box first gains focus; SearchFocusListener clears it, so the list,
	 * title and side bar are hidden only once.
	 */
	boolean initialized;
	/**
	 * First visible row seen by the previous scroll callback; -1 makes the first callback always
	 * set the title text.
	 */
	int lastScrollPosition = -1;
	/**
	 * Both stay empty until a city row is tapped, so backing out without a pick returns empty
	 * strings.
	 */
	String cityId = "";
	String cityName = "";

	
	Handler handler = new FriendsHandler(this) ;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_friends);

		initialized = true;
		
		findViewById(R.id.return_last).setOnClickListener(new BackClickListener(this));

		titleLayout = (LinearLayout) findViewById(R.id.title_layout1);
		catalogText = (TextView) findViewById(R.id.title_layout_catalog);
		noFriendsText = (TextView) findViewById(R.id.title_layout_no_friends);

		characterParser = CharacterParser.getInstance();
		comparator = new PinyinComparator();

		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setDialog(dialog);

		sideBar.setOnLetterChangedListener(new LetterChangeListener(this));

		listView = (ListView) findViewById(R.id.country_lvcountry);
		listView.setOnItemClickListener(new FriendItemClickListener(this));

		listView.setOnScrollListener(new SectionScrollListener(this));
		
		searchEdit = (EditText) findViewById(R.id.filter_edit);
		searchEdit.setOnFocusChangeListener(new SearchFocusListener(this));
		searchEdit.addTextChangedListener(new FriendFilterWatcher(this));
		
		// Until FriendsHandler receives the result, members and adapter stay null, and the
		// watchers and scroll listener check for that.
		Thread t = new Thread(new CityLoader(this));
		t.start();
	}

	@Override
	public void onBackPressed() {
		// The caller reads the chosen id and name from these extras under result code 100.
		Intent intent = new Intent(this, TabBarFm.class);
		intent.putExtra("cityid", cityId);
		intent.putExtra("cityname", cityName);
		setResult(100, intent);
		finish();
	}

	@Override
	public int getSectionForPosition(int position) {
		// The section is the char code of the sort letter's first character, e.g. "B" gives 66 and
		// the hot-city "0" gives 48; before loading it is 0.
		return members == null ? 0 : members.get(position).getSortLetter()
				.charAt(0);
	}

	@Override
	public int getPositionForSection(int section) {
		// Linear scan for the first row whose upper-cased sort letter starts with the section
		// char; the list is sorted, so that is the section's first row. It returns -1 when no row
		// has that letter and 0 before loading.
		if (members != null) {
			for (int i = 0; i < members.size(); i++) {
				String sortStr = ((GroupMemberBean) members.get(i)).getSortLetter();
				char firstChar = sortStr.toUpperCase().charAt(0);
				if (firstChar == section) {
					return i;
				}
			}
			return -1;
		}

		return 0;
	}

	@Override
	public Object[] getSections() {
		// No section array is supplied.
		return null;
	}
}
