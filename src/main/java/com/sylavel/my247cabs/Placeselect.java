/*
 * Lets the user pick a place for a cab booking from a fixed list of place names through an
 * autocomplete field, and records the choice in shared static state and in preferences.
 * Constants.selectionty sets the mode. "FromAddress" shows a street address field and raises the
 * from-address flags, while any other value hides that field and raises the to-address flag.
 * Tapping a suggestion stores its text in Constants.manualselect. The Select button accepts only
 * text that matches that stored value, differs from Constants.selectedtoplace and leaves both
 * fields non-empty. On success the place goes into Constants and the STPL_BOOKING_DETAILS
 * preferences, and the screen closes.
 */
package com.sylavel.my247cabs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sylavel.my247cabs.util.Constants;

public class Placeselect  extends Activity{
	/**
	 * Autocomplete field holding the candidate place; its suggestions come from listAdapter.
	 */
	AutoCompleteTextView txt_typeselection;
	/* Defining Listview Adapter to display Suggestions */
	private ArrayAdapter<String> listAdapter;
  	/**
  	 * Runs the validation and, on success, saves the place and closes the screen.
  	 */
  	Button selectedloc;
    /**
     * Preferences file name under which the chosen place is stored with the key
     * "selectedlocation".
     */
    public static final String PREFS_NAME="STPL_BOOKING_DETAILS";
     SharedPreferences prefrences;
     /**
      * Street address input, shown only in "FromAddress" mode, yet read on every Select press in
      * both modes.
      */
     EditText streetaddres;
     /**
      * Label for the street address field; its visibility always follows that field's.
      */
     TextView doorno;
     EditText search;
     String SelectionType;
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.manual_entry);
		selectedloc =(Button) findViewById(R.id.buttonSelect);
		streetaddres=(EditText) findViewById(R.id.edt_streetadd);

		doorno=(TextView)findViewById(R.id.textView2);

		// The mode is read once here, so changing Constants.selectionty after creation does not
		// toggle the visibility again.
		if(Constants.selectionty.equals("FromAddress"))
		{
			streetaddres.setVisibility(View.VISIBLE);
			doorno.setVisibility(View.VISIBLE);
		}
		else
		{
			streetaddres.setVisibility(View.GONE);
			doorno.setVisibility(View.GONE);
		}

		// Hard-coded suggestion source; the exact text of the chosen entry is what gets stored as
		// the selected place, so editing an entry here changes the stored values.
		String[] Places={"ABHIRAMI THEATRE",
				"ABIRAMAPURAM",
				"ADAMBAKKAM",
				"ADYAR",
				"AGARAM... PERAMBUR",
				"AIRPORT",
				"AIRPORT... DOMESTIC",
				"AIRPORT... INTERNATIONAL",
				"AKKARAI... VGP",
				"ALANDUR",
				"ALAPAKKAM... PORUR",
				"ALWARPET",
				"ALWARTHIRUNAGAR",
				"AMBATHURO.T",
				"AMBATTUR ES",
				"AMBIKA EMPIRE... VADAPALANI",
				"AMIJIKARAI",
				"ANAGAPUTTUR",
				"ANNA ADITTORIUM",
				"ANNA NAGAR",
				"ANNA NAGAR EAST",
				"ANNA NAGAR WEST",
				"ANNA UNIVERSITY... ADYAR",
				"ANNANOORE... AMBATTUR",
				"APOLLO CANCER HOSP... TEYNAMPET",
				"ARUMBAKKAM",
				"ASHOK NAGAR",
				"ATHIPET... AMBATTUR",
				"ATHIPET... MINJUR",
				"AVADI",
				"AYAPAKKAM... AMBATTUR",
				"AYNAMBAKKAM... AMBATTUR",
				"AYNAVARAM",
				"BABY HOSP..... EGMORE",
				"BALAJI DENTAL... PALLIKARNAI",
				"BESANT NAGAR",
				"BOAT CLUB... ALWARPET",
				"BREEZE HOTEL... KILPAUK",
				"BROADWAY",
				"BUTT ROAD",
				"CAMP ROAD... EAST TAMBARAM",
				"CATHEDRAL ROAD",
				"CENTRAL",
				"CHAMIERS ROAD... NANDANAM",
				"CHEMANCHERY",
				"CHEMBARAMBAKKAM",
				"CHENGELPET",
				"CHEPAUK.... TRIPLICANE",
				"CHETPET",
				"CHILD TRUST HOSP... NUNGAM",
				"CHINDHADRIPET",
				"CHINMAYA NAGAR",
				"CHINNA PORUR",
				"CHINNAMALAI... SAIDAPET",
				"CHINTHAMANI... ANNA NGR",
				"CHITLAPAKKAM",
				"CHOLA SHERATON... GOPALAPURAM",
				"CHOOLAI... CENTRAL",
				"CHOOLAIMEDU",
				"CHROMPET",
				"CIT NAGAR",
				"CONGRESS GROUND... TEYNAMPET",
				"DAS PRAKASH",
				"DEVI THEATRE",
				"DMS... TEYNAMPET",
				"DOVETON... PURASAIVAKKAM",
				"EAST TAMBARAM",
				"EGA... KILPAUK",
				"EGMORE",
				"EKKATTUTHANGAL",
				"ELDAMS ROAD... TEYNAMPET",
				"ELEPHANT GATE... CENTRAL",
				"ENNORE",
				"ERNAVOOR... THIRUVOTTIYUR",
				"ERUKKANCHERI... VYSARPADI",
				"ETHIRAJ COLLEGE",
				"FISHERMAN COVE",
				"FORE SHORE ESTATE",
				"GEMINI",
				"GH",
				"GOPALAPURAM",
				"GOWRIVAKKAM",
				"GREAMS ROAD... EGMORE",
				"GREENWAYS ROAD... RA PURAM",
				"GRMS.APPOLLO",
				"GRT GRAND DAYS... T NAGAR",
				"GUDUVANCHERY",
				"GUINDY",
				"GUMIDIPOONDI",
				"HARBOUR",
				"HASTHINAPURAM... CHROMPET",
				"HIGH COURT",
				"HINDU COLLEGE... AVADI",
				"HOTEL NEW WOODLANDS... MYLAPORE",
				"HOTEL RESIDENCY... T NAGAR",
				"HOTEL SAVERA... MYLAPORE",
				"ICE HOUSE... TRIPLICANE",
				"ICF",
				"IIT... ADYAR",
				"INJAMBAKKAM",
				"IRUMPULIYUR... TAMBARAM",
				"IRUNKATTUKOTTAI",
				"ISABELA HOSP... MYLAPORE",
				"ISLAND GROUND",
				"ITC CHOLA... SAIDAPET",
				"IYYAPANTHANGAL",
				"JAFFERKHANPET",
				"JAIN APTS.... PALLAVARAM",
				"JAWAHAR NAGAR... PERAMBUR",
				"KADAPERI",
				"KALADIPET... TIRUVOTTIYUR",
				"KALIAPPA HOSP... R A PURAM",
				"KALLIKUPPAM",
				"KALPAKKAM..... OUTSTATION",
				"KANAGAM... ADYAR",
				"ALWKANATHUR... VGPARPET",
				"KANATHUR... VGP",
				"KANCHIPURAM",
				"KANDANCHAVADI",
				"KANDIGAI... KELAMBAKKAM",
				"KANNADASAN NAGAR",
				"KARAIYAN CHAVADI",
				"KARAMBAKKAM.. PORUR..",
				"KARANODAI... RED HILLS",
				"KARAPAKKAM... SOLINGANALLUR",
				"KARASANGAL",
				"KASI THEATRE... JAFFERKANPET",
				"KASIMEDU",
				"KATHIVAKKAM... ENNORE",
				"KATTANKULATHUR",
				"KATTUPAKKAM",
				"KAVANGARAI... PUZHAL",
				"KAVERAPETTAI... REDHILLS",
				"KELAMBAKKAM",
				"KELLYS",
				"KERUGAMBAKKAM",
				"KILKATTALAI",
				"KILPAUK",
				"KISHKINTHA",
				"KK NAGAR",
				"KMC",
				"KODAMBAKKAM",
				"KODUNGAIYUR",
				"KOLAPAKKAM... PORUR",
				"KOLAPAKKAM... VANDALLUR",
				"KOLATHUR",
				"KONDITHOPE... CENTRAL",
				"KORATTUR",
				"KORUKUPET",
				"KOSAPET... PURASAIVAKKAM",
				"KOTTIVAKKAM",
				"KOTTUR.... ADYAR",
				"KOTTURPURAM",
				"KOVALAM",
				"KOVILAMBAKKAM",
				"KOVOOR... PORUR",
				"KOYAMBEDU",
				"KUMANANCHAVADI",
				"KUNDRATHUR",
				"LIC",
				"LIGHT HOUSE... BEACH",
				"LITTLE MOUNT... SAIDAPET",
				"LLYOD S ROAD",
				"LOYOLA COLLEGE... NUNGAM",
				"LUZ... MYLAPORE",
				"MADAMPAKKAM... GUDUVANCHERI",
				"MADAMPAKKAM... TAMBARAM",
				"MADHANANDHAPURAM",
				"MADHAVARAM",
				"MADHURANTHAGAM..... CHENGALPET",
				"MADIPAKKAM",
				"MADURAIVOYAL",
				"MADUVANKARAI",
				"MAHABALIPURAM",
				"MAHALINGAPURAM... KODAMBAKKAM",
				"MAHENDRA CITY..... SINGAPERUMAL KOIL",
				"MALAR HOSP..... ADYAR",
				"MAMBAKKAM... TAMBARAM",
				"MANALI",
				"MANALI NEW TOWN",
				"MANAPAKKAM",
				"MANDAVELI",
				"MANGADU",
				"MANIMANGALAM... TAMBARAM",
				"MANNADI",
				"MANNIVAKKAM... TAMBARAM",
				"MARAIMALAI NAGAR",
				"MARINA BEACH",
				"MATHUR... MANALI",
				"MAYAJAAL",
				"MEDAVAKKAM",
				"MEENAMBAKKAM",
				"MELMARUVATHUR..... OUTSTATION",
				"MEPZ",
				"METHA HOSP..... CHETPET",
				"MGM",
				"MGR NAGAR",
				"MINJUR",
				"MINT",
				"MIOT HOSPITAL",
				"MKB NAGAR",
				"MMDA... ARUMBAKKAM",
				"MMDA... MANALI MATHUR",
				"MMM HOSP..... MOGAPPAIR",
				"MOGAPAIR WEST",
				"MOGAPPAIR",
				"MOGAPPAIR EAST",
				"MOOLAKADAI",
				"MOOVARASANPET",
				"MOULIVAKKAM... PORUR",
				"MOUNT ROAD",
				"MUDICHUR",
				"MUGALIVAKKAM... PORUR",
				"MUSEUM... EGMORE",
				"MUTTUKADU",
				"MYLAPORE",
				"NAGALKENI... CHROMPET",
				"NAMMALVARPET... AYNAVARAM",
				"NANDAMBAKKAM",
				"NANDANAM",
				"NANDHANAM EXT",
				"NANGANALLUR",
				"NANMANGALAM",
				"NARAYANAPURAM",
				"NAVALUR... SOLINGANALLUR",
				"NEELANGARAI",
				"NELSON MANICKAM ROAD",
				"NEMAM... POONAMALLE",
				"NEMILICHERY... CHROMPET",
				"NEMILICHERY... PATTABIRAM",
				"NERKUNDRAM... KOYAMBEDU",
				"NESAPAKKAM... KK NAGAR",
				"NEW AVADI ROAD",
				"NEW PERUNGALATHUR",
				"NEW SECRETARIAT",
				"NEW WASHRAMANPET",
				"NOLAMBUR... MUGAPPAIR",
				"NOOMBAL... POONAMALLE",
				"NSC BOSE ROAD... PARRYS",
				"NSK NAGAR... ARUMBAKKAM",
				"NUNG.. IMFR.. KOTHARI ROAD",
				"NUNGAM... GG... HOSPITAL",
				"NUNGAMBAKKAM",
				"OFFICERS TRAINING ACADEMY",
				"OLD MAHABALIPURAM",
				"OLD PALLAVARAM",
				"OLD PERUNGALATHUR",
				"OLD SECRETARIAT",
				"OLD WASHERMENPET",
				"OORAPAKKAM",
				"ORAGADAM... AMBATTUR",
				"ORAGADAM... PADAPPAI",
				"OTTERI... PERAMBUR",
				"PACHAIAPPAS COLLEGE",
				"PADAPPAI",
				"PADI",
				"PADUR... SOLINGANALLUR",
				"PALAVAKKAM... THIRUVANMIYUR",
				"PALAVANTHANGAL",
				"PALLAVARAM",
				"PALLIKARANAI",
				"PALMGROVE... NUNGAM",
				"PAMMAL",
				"PANAGAL PARK... T NAGAR",
				"PANAIYUR...VGP",
				"PARK SHERATON... ALWARPET",
				"PARK TOWN... PARRYS",
				"PATTABIRAM",
				"PATTALAM... PURASAIWAKKAM",
				"PATTINAPAKKAM",
				"PATTRAVAKKAM... AVADI",
				"PERAMBUR",
				"PERAMBUR RLY STN",
				"PERAVALLUR",
				"PERIAMED",
				"PERIYAPALAYAM",
				"PERIYAR NAGAR",
				"PERUMBAKKAM.... SOLINGAN",
				"PERUNGALATHUR",
				"PERUNGUDI",
				"POES GARDEN",
				"POLICHALUR... PALLAVARAM",
				"PONDY BAZAR... T NAGAR",
				"PONNERI",
				"POONAMALLEE",
				"PORUR",
				"POTHERI",
				"PUDUPET",
				"PUDUR... AMBATTUR",
				"PULIANTHOPE",
				"PURASAIVAKKAM",
				"PUTLUR... THIRUVALLUR",
				"PUZHAL",
				"PUZHITHIWAKKAM... MADIPAKKAM",
				"PVR THEATRE",
				"QUEENS LAND",
				"RA PURAM",
				"RADHA PARK INN... KOYAMBEDU",
				"RADHAKRISHNAN ROAD",
				"RAJAKILPAUK",
				"RAMACHANDRA HOSPITAL",
				"RAMAPURAM... AMBATTUR",
				"RAMAPURAM... PORUR",
				"RANGARAJAPURAM... KODAM",
				"RED HILLS",
				"RETTAERY",
				"RETTAERY... KOLATHUR",
				"ROYAPETTAH",
				"ROYAPURAM",
				"SAF GAMES VILLAGE... KOYAMBEDU",
				"SAIDAPET",
				"SAIDAPET WEST",
				"SALIGRAMAM",
				"SANATORIUM... TAMBARAM",
				"SANGAM THEATRE... KILPAUK",
				"SANTHOME",
				"SATHYABAMA... SOLINGANALLUR",
				"SATHYAM THEATRE... ROYAPETTAH",
				"SELAIYYUR",
				"SEMBAKKAM... TAMBARAM",
				"SEMBIUM... PERAMBUR",
				"SENNEERKUPPAM",
				"SEVAPET... THIRUVALLUR",
				"SEVEN WELLS",
				"SHENOY NAGAR",
				"SHOLAVARAM",
				"SIET... TEYNAMPET",
				"SINGAPERUMALKOIL",
				"SIRUSERY... SOLINGANALLUR",
				"SITHALAPAKKAM",
				"SOLINGANALLUR",
				"SOLINGAR... ARAKONAM",
				"SOORAPET..... REDHILLS",
				"SOWKARPET... CENTRAL",
				"SPENCER PLAZA",
				"SRIPERAMPUDUR",
				"SRM COLLEGE RAMAPURAM",
				"SRM COLLEGE... POTHERI",
				"ST THOMAS MOUNT",
				"STANLEY HOSP... MINT",
				"STERLING ROAD... NUNGAM",
				"SUNGUVACHATRAM..... KANCHIPURAM",
				"SUNNAMBU KOLATHUR",
				"T.NAGAR",
				"TAJ CORAMANDEL... NUNGAM",
				"TAMBARAM",
				"TAMBARAM EAST",
				"TAMBARAM EAST... RLY STN",
				"TAMBARAM RLY STN",
				"TAMBARAM SANATORIUM",
				"TAMBARAM WEST",
				"TAMBARAM WEST.. .RLY STN",
				"TCS... SIRUSERI",
				"TEYNAMPET",
				"THANDAIYARPET",
				"THANDALAM... POONAMALLE",
				"THANGAL... POONAMALLEE",
				"THARAMANI",
				"THIRISULAM RLY STATION",
				"THIRUMANGALAM... ANNA NGR",
				"THIRUMUDIVAKKAM",
				"THIRUMULLAIVAYIL",
				"THIRUNEERMALAI",
				"THIRUNINDRAVUR",
				"THIRUPORUR",
				"THIRUTHANI",
				"THIRUVADANTHAI... SOLING",
				"THIRUVALLUR",
				"THIRUVALLUR... PERAMBAKKAM",
				"THIRUVANMIYUR",
				"THIRUVANNAMALAI",
				"THIRUVELANGADU...THIRUVALLUR",
				"THIRUVERKADU",
				"THIRUVIKANAGAR... PERAMBUR",
				"THIRUVOTTIYUR",
				"THORAIPAKKAM",
				"THOUSAND LIGHTS",
				"TIDEL PARK",
				"ALTIRUKALUKUNDRAM",
				"TIRUMAZHISAI... POONAMALLE",
				"TIRUPATHI... OUTSTATION",
				"TOLLGATE... THIRUVOTTIYUR",
				"TRADE CENTRE... NANDAMBAKKAM",
				"TRIDENT... AIRPORT",
				"TRIPLICANE",
				"TVS... MOUNT ROAD",
				"TVS... PADI",
				"ULLAGARAM",
				"UTHANDI... VGP",
				"VADAPALANI",
				"VALASARAVAKKAM",
				"VALLA KOTTAI..... SRIPERAMPUDUR",
				"VALLUVAR KOTTAM",
				"VANAGARAM",
				"VANDALLUR",
				"VANDAVASI... OUTSTATION",
				"VANNANDURAI",
				"VANNARPET",
				"VANUVAMPET",
				"VELACHEERY",
				"VELAPPANCHAVADI",
				"VELLAVEDU... POONAMALLEE",
				"VENGAIVASAL.... SANTHOSPURAM",
				"VEPAMPET.... THIRUVALLUR",
				"VEPERY",
				"VETTUVANKENI",
				"VGP",
				"VIJAYA HOSP... VADAPALANI",
				"VILLIVAKKAM",
				"VIRUGAMBAKKAM",
				"VYASARPADI... PERAMBUR",
				"WALAJABAD..... KANCHIPURAM",
				"WALL TAX ROAD..... CENTRAL",
				"WEST CIT NAGAR",
				"WEST KK NAGAR",
				"WEST MAMBALAM"};

		txt_typeselection = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView1);


		// samplerowfa is the layout of each suggestion row; ArrayAdapter's built-in filter matches
		// the typed text against the start of each entry or of its words.
		listAdapter = new ArrayAdapter<String>(Placeselect.this,R.layout.samplerowfa,Places);
		/* Setting the Adapter */
		txt_typeselection.setAdapter(listAdapter);
		// A threshold of 1 shows suggestions as soon as one character is typed.
		txt_typeselection.setThreshold(1);


		txt_typeselection.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});


		txt_typeselection.setOnItemClickListener(new AdapterView.OnItemClickListener() {


			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position,
									long id) {

				// Records the exact tapped text, which the Select handler compares against the
				// field content, so tapping a suggestion is the only way a value becomes
				// acceptable. The value stays set after later edits, so changing the text
				// afterwards fails the match.
				Constants.manualselect=listAdapter.getItem(position);

			}
		});

		selectedloc.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {


				// Captured before the field may be cleared below, so the duplicate check and the
				// saving both use the text as it was when the button was pressed.
				final String finaladdress=txt_typeselection.getText().toString();
				// Captured before the street field may be auto-filled, so in "FromAddress" mode it
				// holds exactly what the user typed.
				String doorno=streetaddres.getText().toString();
				if(doorno.length()==0)
				{
					// In the other mode the street field is hidden, so it is filled here only to
					// get past the required-field check below.
					if(!Constants.selectionty.equals("FromAddress"))
					{
						streetaddres.setText(Constants.fromstreedaddress);
						// Falls back to the literal "EMPTY" when no from-street address is held,
						// so the hidden field is not left blank.
						if(Constants.fromstreedaddress==null || Constants.fromstreedaddress=="")
						{
							streetaddres.setText("EMPTY");
						}

					}

				}

				// The typed text must be the last tapped suggestion, letter for letter. If it is
				// not, or no suggestion was tapped, the field is cleared.
				if(!finaladdress.equals(Constants.manualselect))

				{
					// Example: typing "ADYAR" by hand without tapping it leaves manualselect unset
					// or holding an earlier pick. The field is cleared here, and the next check
					// then shows "Field Required".
					txt_typeselection.setError("Choose Location from the list");
					txt_typeselection.getText().clear();
				}

				// Both checks read the widgets again, so they see the clearing and the auto-fill
				// above. In "FromAddress" mode an empty street field stops here, so a successful
				// pickup always carries a non-empty street address.
				if(streetaddres.getText().toString().equals("") || txt_typeselection.getText().toString().equals("")){
					Toast.makeText(getApplicationContext(), "Field Required",Toast.LENGTH_LONG).show();
				}

				else if(finaladdress.equals(Constants.selectedtoplace))
				{
					// The comparison with Constants.selectedtoplace runs in both modes, so a place
					// equal to it is refused whichever mode is active.
					Toast.makeText(getBaseContext(), "Select different pickup point", Toast.LENGTH_SHORT).show();
				}

				else
				{
					// Echoes the accepted place briefly before the screen closes.
					Toast.makeText(getBaseContext(), finaladdress, Toast.LENGTH_SHORT).show();


					// The preferences are opened only on the success path.
					prefrences = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

					SharedPreferences.Editor editor = prefrences.edit();


					// Set in both modes; which of the two flag sets below is raised tells the mode
					// apart.
					Constants.selectedplace=finaladdress;
					if(Constants.selectionty.equals("FromAddress"))
					{
						// The listed places carry no coordinates, so the pickup coordinates are
						// reset to 0.0, and the typed street address is kept as the from-street
						// address.
						Constants.Book_again_From_Addr=true;
						Constants.manual_from_select=true;
						Constants.fromstreedaddress=doorno;
						Constants.pickupLat=0.0;
						Constants.pickupLon=0.0;
					}
					else
					{
						// Clears the held from-street address and resets the drop coordinates to
						// 0.0.
						Constants.Book_again_To_Addr=true;
						Constants.fromstreedaddress="";
						Constants.dropLat=0.0;
						Constants.droplon=0.0;
					}
					// commit writes synchronously, so the value is stored before finish closes the
					// screen.
					editor.putString("selectedlocation",finaladdress);
					editor.commit();
					// Returns to whichever screen started this one.
					finish();

				}
			}
		});
	}



}
