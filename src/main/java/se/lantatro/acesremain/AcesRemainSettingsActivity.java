package se.lantatro.acesremain;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import se.lantatro.android.cards.CardGameSettings;
import se.lantatro.android.cards.CardResources;

/**
 * Edits the settings file named by the "settingsFile" intent extra and writes it back in onPause,
 * but only after a control has changed a value.
 */
public class AcesRemainSettingsActivity extends Activity {

	// The settings file
	private String mSettingsFile = null;
	
	// The settings for the game
	private AcesRemainSettings mSettings = null;

	// The card resources for this game
	private CardResources mCardResources = null;
	
	// True if the settings have been changed from when the settings were created.
	private boolean mSettingsChanged = false;
	
	// Called when the back button is clicked.
	View.OnClickListener onBackClicked = new View.OnClickListener() {
    	public void onClick(View v) {
    		// Close the settings view
    		finish();
    	}
    };
    
    // Called when the user changes the card backside via the spinner
    private AdapterView.OnItemSelectedListener onCardBacksideChanged = new AdapterView.OnItemSelectedListener() {
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// The compare keeps an item that equals the stored value from marking the settings
			// changed, so only a real difference triggers a save.
			if (!mSettings.getCardBackside().equals(parent.getItemAtPosition(position).toString())) {
				mSettings.setCardBackside(parent.getItemAtPosition(position).toString());
				
				mSettingsChanged = true;
			}
		}

		public void onNothingSelected(AdapterView<?> parent) {
			// Nop
		}
    };
    
    // Called when the user changes the background table via the spinner
    private AdapterView.OnItemSelectedListener onCardTableChanged = new AdapterView.OnItemSelectedListener() {
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			if (!mSettings.getCardTable().equals(parent.getItemAtPosition(position).toString())) {
				mSettings.setCardTable(parent.getItemAtPosition(position).toString());
				
				mSettingsChanged = true;
			}
		}

		public void onNothingSelected(AdapterView<?> parent) {
			// Nop
		}
    };
    
    // Called when the user checks/un-checks the play sounds box
    private CompoundButton.OnCheckedChangeListener onPlaySoundsChanged = new CompoundButton.OnCheckedChangeListener() {
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			mSettings.setPlaySounds(isChecked);
			mSettingsChanged = true;
		}
	};
	    
    // Called when the user checks/un-checks the play with memory slot
    private CompoundButton.OnCheckedChangeListener onPlayWithMemorySlot = new CompoundButton.OnCheckedChangeListener() {
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			mSettings.setPlayWithMemorySlot(isChecked);
			mSettingsChanged = true;
		}
	};

	// Called when the user moves the speed cursor
	private SeekBar.OnSeekBarChangeListener onCardSpeedChanged = new SeekBar.OnSeekBarChangeListener() {
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Progress is in tenths, so 15 gives a speed of 1.5. Zero is ignored, so a speed of 0
			// is never stored.
			if(progress > 0) {
				mSettings.setCardSpeed(progress * 0.1d);
				mSettingsChanged = true;
			}
		}

		public void onStartTrackingTouch(SeekBar seekBar) {
			// Nop
		}

		public void onStopTrackingTouch(SeekBar seekBar) {
			// Nop
		}
		
	};


	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	// Set the main layout
    	setContentView(R.layout.settings_layout);
    	
    	// Get the card resources
    	mCardResources = new CardResources(getApplicationContext());
    	
    	// Watch the different buttons in the layout
        // The back button
        TextView backButton = (TextView) findViewById(R.id.settingsBackButton);
        if(backButton != null)
        	backButton.setOnClickListener(onBackClicked);
    	
        // Load the selected settings from the intent
        if(getIntent() != null) {
	    	// Get the settings file from the intent.
        	mSettingsFile = getIntent().getStringExtra("settingsFile");
    
        	// Load the settings
        	mSettings = (AcesRemainSettings) CardGameSettings.load(getApplicationContext(), mSettingsFile, AcesRemainSettings.class);	
        }
        
        setupLayout();
    }
    
    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
    }

    // Set up the form with values from the settings
    public void setupLayout() {
    	// Without loaded settings no control gets a value or a listener, so nothing can mark the
    	// settings changed.
    	if(mSettings != null) {
	    	Spinner spinner;
	    	ArrayAdapter<String> adapter;
	    	
	    	// Set up card backside choices
	    	spinner = (Spinner) findViewById(R.id.settings_cardBackside);
	    	if(spinner != null) {
	    		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mCardResources.getCardBacksideNameArray());
	    		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    		// The position is -1 when the stored name is not in the list. The spinner then
	    		// keeps its default item, and if that item is reported as selected, the listener
	    		// stores it.
	    		int selectedItemIndex = adapter.getPosition(mSettings.getCardBackside());
	    		// The index is only meaningful once this adapter is attached, so the selection is
	    		// set after setAdapter.
	    		spinner.setAdapter(adapter);
	    		if(selectedItemIndex >= 0)
	    			spinner.setSelection(selectedItemIndex);	    		
	    		
	    		// The listener is attached after the selection is set, so the setup itself does
	    		// not count as a change.
	    		spinner.setOnItemSelectedListener(
	    				onCardBacksideChanged
	    		);
	    	}
	    	
	    	// Set up card background choices
	    	spinner = (Spinner) findViewById(R.id.settings_cardTable);
	    	if(spinner != null) {
	    		ArrayAdapter<CharSequence> tableAdapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, mCardResources.getCardTableNameArray());
	    		tableAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    		int selectedItemIndex = tableAdapter.getPosition(mSettings.getCardTable());
	    		spinner.setAdapter(tableAdapter);
	    		if(selectedItemIndex >= 0)
	    			spinner.setSelection(selectedItemIndex);
	    		
	    		spinner.setOnItemSelectedListener(
	    				onCardTableChanged
	    		);
	    	}
	    	
	    	// Set up card speed bar
	    	SeekBar speedSeekBar = (SeekBar) findViewById(R.id.settings_cardSpeed);
	    	if(speedSeekBar != null)
	    	{
	    		// The bar is scaled by ten to match the listener, so the max speed of 6.0 gives 60
	    		// steps. The cast truncates, so 1.25 becomes 12.
	    		speedSeekBar.setMax((int) (CardGameSettings.getMaxCardSpeed() * 10d));
	    		speedSeekBar.setProgress((int) (mSettings.getCardSpeed() * 10d));
	    		speedSeekBar.setOnSeekBarChangeListener(onCardSpeedChanged);
	    	}
	    	
	    	// Set up play sounds check box
	    	CheckBox playSoundsCheckBox = (CheckBox) findViewById(R.id.settings_playSounds);
	    	if(playSoundsCheckBox != null) {
	    		// Set play sounds accordingly
	    		playSoundsCheckBox.setChecked(mSettings.getPlaySounds());
	    		playSoundsCheckBox.setOnCheckedChangeListener(onPlaySoundsChanged);
	    	}
	    	
	    	// Set up play with memory slot check box
	    	CheckBox memorySlotCheckBox = (CheckBox) findViewById(R.id.settings_playWithMemorySlot);
	    	if(memorySlotCheckBox != null) {
	    		// Set play with memory slot accordingly
	    		memorySlotCheckBox.setChecked(mSettings.getPlayWithMemorySlot());
	    		memorySlotCheckBox.setOnCheckedChangeListener(onPlayWithMemorySlot);
	    	}
    	}
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    }
    
    // Save settings if they have changed
    @Override
    protected void onPause() {
    	super.onPause();
		// Only listeners set this flag, and they are attached only when settings were loaded, so
		// mSettings is not null here.
		if(mSettingsChanged == true) {
    		mSettings.save(this.getApplicationContext(), mSettingsFile);
		}
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();   	
    }
}
