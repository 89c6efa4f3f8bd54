/*
 * Loads rows from an existing SQLite drug database into in-memory lists and answers single-value
 * lookups. Each init method clears one static list, runs one select, refills the list with
 * TableModel rows and returns it. Each get method returns that same static list without querying,
 * so it is empty until the matching init has run. Because the lists are static, every helper
 * instance shares them. The lookup methods bind their argument as a query parameter and keep the
 * last row when several rows match.
 */
package pl.ixdebex.car.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Handed to SQLiteOpenHelper; onUpgrade only calls the empty onCreate, so raising this changes
	 * no tables.
	 */
	private static final int DATABASE_VERSION = 1;

	private static ArrayList<TableModel> ac_list_local = new ArrayList<TableModel>();
	/**
	 * getSub returns this object itself, so a caller that changes it changes what every other
	 * caller sees.
	 */
	public static ArrayList<TableModel> all_sub = new ArrayList<TableModel>();
	public static ArrayList<TableModel> all_drug_info = new ArrayList<TableModel>();
	public static ArrayList<TableModel> all_multi_ac = new ArrayList<TableModel>();
	public static ArrayList<TableModel> drugs_list_local = new ArrayList<TableModel>();
	/**
	 * Filled by initDrugs; getList returns this exact list, and Main adds its separator rows to
	 * it.
	 */
	public static List<String> all_drug = new ArrayList<String>();

	/**
	 * Column names read through getColumnIndex, so each must match the queried table's column
	 * exactly.
	 */
	private static String Id = "Id";
	private static String DrugName = "DrugName";
	private static String Id_Active_substance = "Id_Active_Substance";
	private static String Value = "Value";
	private static String Id_Drug = "Id_Drug";
	private static String Interaction = "Interaction";
	private static String Observation = "Id_Drive_observation";

	
	public void clearList() {
	}

	public ArrayList<TableModel> getSub() {
		return all_sub;
	}

	public List<String> getList() {
		return all_drug;
	}

	public ArrayList<TableModel> getDrugsList() {
		return all_drug_info;
	}

	public ArrayList<TableModel> getMultiAc() {
		return all_multi_ac;
	}

	/**
	 * Returns the Value of the PoketDriveObservation row whose Id matches, or "" when no row
	 * matches.
	 */
	public String getObservation(String Id_Drive_Observation){

		String influence = "";

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery("select Value from PoketDriveObservation where Id = ?",
				new String[] { Id_Drive_Observation });
		if (cursor.getCount() != 0) {
			if (cursor.moveToFirst()) {
				do {
					influence = cursor.getString(cursor.getColumnIndex(Value));
				} while (cursor.moveToNext());
			}
		}
		cursor.close();
		db.close();
		return influence;
	}


    /**
     * The table name is concatenated into the SQL rather than bound, so it must be an exact table
     * name such as PoketDrug. count(*) always yields one row, so moveToFirst needs no check.
     */
    public Integer count(String from_db) {
        SQLiteDatabase db = this.getWritableDatabase();
        String count = "SELECT count(*) FROM "+from_db+" ";
        Cursor mcursor = db.rawQuery(count, null);
        mcursor.moveToFirst();
        int icount = mcursor.getInt(0);
        mcursor.close();
        db.close();
        return icount;
    }

	/**
	 * Reloads every PoketDrug row into all_drug_info. With polish true, the Id_Drive_observation
	 * column is not read and Observation keeps its "" default.
	 */
	public ArrayList<TableModel> initDrugBy(boolean polish) {
		all_drug_info.clear();
		ac_list_local.clear();
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery("select * from PoketDrug", null);
		if (cursor.getCount() != 0) {
			if (cursor.moveToFirst()) {
				do {
					TableModel item = new TableModel();

					item.Id = cursor.getString(cursor.getColumnIndex(Id));
					item.DrugName = cursor.getString(cursor.getColumnIndex(DrugName));
					item.Interaction = cursor.getString(cursor.getColumnIndex(Interaction));

					if(!polish)
						item.Observation = cursor.getString(cursor.getColumnIndex(Observation));
						
					all_drug_info.add(item);
				} while (cursor.moveToNext());
			}
		}
		cursor.close();
		db.close();
		return all_drug_info;
	}

	public ArrayList<TableModel> initSubAc() {
		all_sub.clear();

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery("select * from PoketSubActive", null);
		if (cursor.getCount() != 0) {
			if (cursor.moveToFirst()) {
				do {
					TableModel item = new TableModel();

					item.Id = cursor.getString(cursor.getColumnIndex(Id));
					item.Value = cursor.getString(cursor.getColumnIndex(Value));

					all_sub.add(item);
				} while (cursor.moveToNext());
			}
		}
		cursor.close();
		db.close();
		return all_sub;
	}

	public ArrayList<TableModel> initMultiAc() {
		all_multi_ac.clear();
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery("select * from PoketMultiAc", null);
		if (cursor.getCount() != 0) {
			if (cursor.moveToFirst()) {
				do {
					TableModel item = new TableModel();

					item.Id = cursor.getString(cursor.getColumnIndex(Id));
					item.Id_Drug = cursor.getString(cursor.getColumnIndex(Id_Drug));
					item.Id_Active_substance = cursor.getString(cursor.getColumnIndex(Id_Active_substance));
					all_multi_ac.add(item);
				} while (cursor.moveToNext());
			}
		}
		cursor.close();
		db.close();
		return all_multi_ac;
	}

	/**
	 * Each drug name appears once, in ascending order, and is appended as a plain String; the
	 * TableModel only holds it briefly.
	 */
	public List<String> initDrugs() {
		all_drug.clear();
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery("select DISTINCT(DrugName) from PoketDrug ORDER BY DrugName ASC", null);
		if (cursor.getCount() != 0) {
			if (cursor.moveToFirst()) {
				do {
					TableModel item = new TableModel();
					item.DrugName = cursor.getString(cursor.getColumnIndex("DrugName"));
					all_drug.add(item.DrugName);
				} while (cursor.moveToNext());
			}
		}
		cursor.close();
		db.close();
		return all_drug;
	}


	/**
	 * Returns one row per PoketEan entry whose Value equals the code, with drug id and name; an
	 * unknown code gives an empty list. The name lookups reuse this open database, so they must
	 * finish before db.close.
	 */
	public ArrayList<TableModel> checkEan(String ean){
		drugs_list_local.clear();
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery("select Id_Drug from PoketEan WHERE Value=?",
				new String[] { ean });
		if (cursor.getCount() != 0) {
			if (cursor.moveToFirst()) {
				do {
					TableModel item = new TableModel();

					item.Id_Drug = cursor.getString(cursor.getColumnIndex("Id_Drug"));
					item.DrugName  = getNamefromEan(db, item.Id_Drug.trim());
					drugs_list_local.add(item);
				} while (cursor.moveToNext());
			}
		}
		cursor.close();
		db.close();
    
		return drugs_list_local;
	}

	/**
	 * Works on the caller's open database and leaves closing it to the caller; returns "" when the
	 * id has no PoketDrug row.
	 */
	private String getNamefromEan(SQLiteDatabase db, String drug_id){

        String value  = "";
		
        Cursor cursor = db.rawQuery("select DrugName from PoketDrug where Id = ?", new String[] { drug_id });
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                	value = cursor.getString(cursor.getColumnIndex(DrugName));
                } while (cursor.moveToNext());
            }
        }        
        cursor.close();
        return value;
    
    }


	/**
	 * Id "0" returns the fixed no-information text without querying; an id with no row returns the
	 * same text. A null id throws at equals.
	 */
	public String getAlcoholInfluence_text(String Id_Alcohol_influence){
		
		String influence = "";
		
        if(Id_Alcohol_influence.equals("0")){

        	influence = "Brak informacji na temat wpływu.";

        }else {

        	SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery("select Value from PoketAlcoholInfluence where Id = ?",
                    new String[] { Id_Alcohol_influence });

            if (cursor.getCount() != 0) {

                if (cursor.moveToFirst()) {
                    do {
                    	influence = cursor.getString(cursor.getColumnIndex(Value));

                    } while (cursor.moveToNext());
                }


            }else{

            	influence = "Brak informacji na temat wpływu.";
            }

            cursor.close();
         }
        return influence;	
	}


	/**
	 * The caller chooses the file name, so one class serves several database files.
	 */
	public DatabaseHelper(Context context, String DATABASE_NAME) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Creates no tables; the queries rely on a file that already contains them.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}

	/**
	 * An open failure is only printed, so the caller gets no signal that it failed.
	 */
	public void empty () { // opens the database once and closes it again
		try {
			SQLiteDatabase db = this.getWritableDatabase();

			db.close();

		} catch (Exception e) {

			e.printStackTrace();
		}

	}


}
