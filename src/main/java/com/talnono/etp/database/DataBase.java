/*
 * Keeps the app's local SQLite store through SQLiteOpenHelper. The constructor builds CREATE TABLE
 * text into fields, onCreate runs that text for a new file, and onUpgrade adds columns to files
 * stored at versions 1 to 5. The other methods wrap the helper's shared connection. Batch loaders
 * write lists of states, districts, talukas and TABLE_TAWN rows inside one transaction. Single-row
 * inserts and updates key on plot id, registration or server id, and finders return open cursors
 * that the caller must close. Several tables carry a flag for rows still to be sent, which finders
 * select and update methods change.
 */
package com.talnono.etp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.talnono.etp.model.Data2ResponseData;
import com.talnono.etp.model.Data3ResponseData;
import com.talnono.etp.model.Data4ResponseData;
import com.talnono.etp.model.Data6ResponseData;
import com.talnono.etp.model.LoginResponseData6Item;
import com.talnono.etp.model.LoginResponseData7Item;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataBase extends SQLiteOpenHelper {
    /**
     * File name given to SQLiteOpenHelper by the constructor. It is read each time a DataBase is
     * built, so a change only reaches helpers created afterwards. A name with no existing file
     * starts from onCreate.
     */
    public static String databaseName = "DB100";

    /**
     * Each field holds one CREATE TABLE statement, set once in the constructor and run by
     * onCreate, createAllTables or a recreate method. These column lists must stay in step with
     * the ALTER steps in onUpgrade: a fresh install gets only this text, while an existing install
     * gets only the ALTERs.
     */
    String vehicleDetailsTableSql;
    String invoiceDetailsTableSql;
    public final String scheduleTableSql;
    String stockPlotReportTableSql;
    String districtReportTableSql;
    String ownerDetailsTableSql;
    String trackerDetailsTableSql;
    String plotNoticeTableSql;
    String noticeTableSql;
    String talukaTableSql;
    String districtTableSql;
    String photosTableSql;
    String complaintMasterTableSql;
    String complaintMessageTableSql;
    public final String vehicleScheduleTableSql;
    String checkPointTableSql;
    String materialMasterTableSql;
    public final String officerReportTableSql;
    public final String villageTableSql;
    String destinationNumberTableSql;
    String talukaReportTableSql;
    String tempPhotoTableSql;
    String plotReportTableSql;
    String plotPhotoTableSql;
    String officerPhotoTableSql;
    String districtSettingTableSql;
    String vehicleMasterTableSql;
    String plotSettingTableSql;
    String plotCameraReportTableSql;
    String unauthorizedPlotTableSql;
    String tawnTableSql;
    public final String stockTableSql;
    String helpTableSql;
    public final String stateTableSql;

    /**
     * Passes version 6 to SQLiteOpenHelper, which compares it with the version stored in the file
     * when the database is first opened. A new file runs onCreate, and a lower stored version runs
     * onUpgrade. Nothing is opened here; the constructor only builds SQL text, and the first
     * getWritableDatabase or getReadableDatabase call does the opening.
     */
    public DataBase(Context applicationContext) {
        super(applicationContext, DataBase.databaseName, (SQLiteDatabase.CursorFactory) null, 6);
        this.scheduleTableSql = "create table Table_Schedule(Id Integer primary key autoincrement, Date text)";
        this.vehicleScheduleTableSql = "create table Table_Vehicle_Schedule(Id Integer primary key autoincrement, Date text)";
        // PLOT_NAME, OWNERNAME and PLOT_TYPE at the end are the columns onUpgrade adds for stored
        // versions up to 4. A fresh install and an upgraded one therefore end with the same column
        // names, though the upgraded columns carry NOT NULL DEFAULT '' and these do not.
        this.officerReportTableSql = "create table TABLE_OFFICER_REPORT(REPORT_ID Integer primary key autoincrement, PLOTID LONG , TALUKAID INTEGER , DISTRICTID INTEGER , SUCTIONPUMP INTEGER , " +
                "BOATS INTEGER , HYWA INTEGER , TRUCK INTEGER , TRACTOR INTEGER , CCTV INTEGER , BARCODE VARCHAR , REMARK VARCHAR, LATITUDE VARCHAR , " +
                "LONGITUDE VARCHAR , FLAG INTEGER, DATE_TIME VARCHAR, STOCK_ID INTEGER , PLOT_NAME VARCHAR , OWNERNAME VARCHAR , PLOT_TYPE VARCHAR )";
        // VILLAGE_Id is an INTEGER PRIMARY KEY, so the id passed to insertVillage becomes the row
        // id, and a second insert with that id is rejected. The DATE type gives NUMERIC affinity,
        // so date text that does not look like a number stays text.
        this.villageTableSql = "create table TABLE_VILLAGE(VILLAGE_Id integer primary key, VILLAGE_Name text, VILLAGE_DistrictID integer, VILLAGE_TalukaID integer, VILLAGE_UPDATED_DATE DATE)";
        // STOCK_RECEIVER_FLAG_ID is the column that onUpgrade adds with default 0 for stored
        // versions up to 5. findStocksByReceiverFlag filters on it.
        this.stockTableSql = "create table TABLE_STOCK(STOCK_Id integer primary key, STOCK_Name text, STOCK_UPDATED_DATE DATE, STOCK_RECEIVER_FLAG_ID integer)";
        // There is no key, so each insertOwnerDetail call appends a row, and a finder by PLOT_ID
        // can return several. PLOT_ID is declared LONG, which gives NUMERIC affinity. A text plot
        // id such as "1024", bound as a query argument, is therefore compared as the number 1024.
        this.ownerDetailsTableSql = "CREATE TABLE TABLE_OWNER_DETAILS(OWNER_ID INTEGER , OWNER_NAME VARCHAR, PLOT_NAME VARCHAR, PLOT_NUMBER VARCHAR, PLOT_ADDRESS VARCHAR," +
                " TALUKA VARCHAR, DISTRICT VARCHAR, ORDER_NUMBER VARCHAR, DURATION_FROM VARCHAR, DURATION_TO VARCHAR, MOBILE1 VARCHAR, PLOT_ID LONG ,PLOT_LAT"
                + " REAL ,PLOT_LONG REAL ,PLOT_ISRECIEVER VARCHAR ,PLOT_BRASSFLAG VARCHAR ,PLOT_ISPAPARLESS VARCHAR ,PLOT_TYPE VARCHAR ,PLOT_RECIEVER_FLAGID"
                + " VARCHAR ,PLOT_CATEGORIES_TYPE VARCHAR ,PLOT_PROCESSING_TYPE VARCHAR ,PLOT_APPLICATION_TYPE VARCHAR ,PLOT_ISPHOTO_FLAG VARCHAR ,PLOT_MATERIAL_UNIT VARCHAR  )";
        // PLOT_ID is the row id here, so insertPlotReport cannot store the same plot twice; the
        // second insert returns -1 and leaves the first row unchanged.
        this.plotReportTableSql = "CREATE TABLE TABLE_PLOT_REPORT(PLOT_ID INTEGER PRIMARY KEY , PLOT_NAME VARCHAR , TALUKA_ID INTEGER  , DISTRICT_ID INTEGER  )";
        this.stockPlotReportTableSql = "CREATE TABLE TABLE_STOCK_PLOT_REPORT(STOCK_ID INTEGER PRIMARY KEY , STOCK_NAME VARCHAR , PLOT_ID INTEGER  )";
        // Unlike TABLE_DISTRICT, DISTRICT_ID is the primary key here, so reloading the same
        // district ids adds nothing. DISTRICT_DIVISIONID groups the rows for
        // findDistrictReportsByDivision.
        this.districtReportTableSql = "CREATE TABLE TABLE_DISTRICT_REPORT(DISTRICT_ID INTEGER PRIMARY KEY , DISTRICT_NAME VARCHAR , DISTRICT_DIVISIONID INTEGER   )";
        this.talukaReportTableSql = "CREATE TABLE TABLE_TALUKA_REPORT(TALUKA_ID INTEGER PRIMARY KEY , TALUKA_NAME VARCHAR , DISTRICT_ID INTEGER )";
        // There is no key, so VEHICLE_ID repeats once for each PLOTID. That is why
        // findAllVehicleMasters groups by it and why updateVehicleMaster changes the row of every
        // plot sharing the id.
        this.vehicleMasterTableSql = "CREATE TABLE TABLE_VEHICLE_MASTER(VEHICLE_ID INTEGER   , VEHICLE_TYPE VARCHAR, VEHICLE_BRASS  INTEGER, VEHICLE_DISTANCE  INTEGER,  PLOTID VARCHAR  )";
        // The update and find methods match settings by plot id alone. Nothing makes that column
        // unique, so calling insertDistrictSetting for a plot that already has a row adds a second
        // row.
        this.districtSettingTableSql = "CREATE TABLE TABLE_DISTRICT_SETTING(DISTRICT_SETTING_FLAG VARCHAR, DISTRICT_SETTING_GEO_DISTANCE REAL,  DISTRICT_SETTING_PLOTID VARCHAR  )";
        this.plotSettingTableSql = "CREATE TABLE TABLE_PLOT_SETTING(PLOT_SETTING_FLAG VARCHAR, PLOT_SETTING_GEO_DISTANCE REAL ,  PLOT_SETTING_PLOTID VARCHAR  )";
        // There is no key. clearMaterials empties the table before a reload, and
        // findDistinctMaterialsByPlotId drops repeated rows when reading.
        this.materialMasterTableSql = "CREATE TABLE TABLE_MATERIAL_MASTER(MATERIAL_ID1 INTEGER  , MATERIAL_TYPE1 VARCHAR,  PlotID VARCHAR )";
        // A vehicle is found either by the four-part new registration (NEW_STATE, NEW_DISTRICT,
        // NEW_SERIES, NEW_NUMBER) or by the two-part old one (OLD_STATE, OLD_NUMBER).
        // VEHICLE_SERVER_ID is the id used by the invoice joins and by the photo, verify and
        // driver updates. The last three columns are the ones onUpgrade adds for stored versions 1
        // and up to 3.
        this.vehicleDetailsTableSql = "CREATE TABLE TABLE_VEHICLE_DETAILS(VEHICLE_ID INTEGER PRIMARY KEY AUTOINCREMENT, NEW_STATE VARCHAR, NEW_DISTRICT VARCHAR, NEW_SERIES VARCHAR, NEW_NUMBER VARCHAR, OLD_STATE VARCHAR, OLD_NUMBER VARCHAR, VEHICLE_OWNER VARCHAR, VEHICLE_CAPACITY VARCHAR, VEHICLE_TYPE VARCHAR, FORMAT VARCHAR, VEHICLE_SERVER_ID INTEGER, SYNC_FLAG VARCHAR , VEHICLE_OWNER_MOB VARCHAR , VEHICLE_DRIVER VARCHAR , VEHICLE_DRIVER_MOB VARCHAR , VEHICLE_DRIVER_LICENSE VARCHAR , VEHICLE_DRIVER_PERMIT VARCHAR , VEHICLE_OWNER_ADDRESS VARCHAR , VEHICLE_ISVERIFY VARCHAR , VEHICLE_FRONT_PHOTO VARCHAR , VEHICLE_FRONT_PHOTO_URL VARCHAR, VEHICLE_SIDE_PHOTO VARCHAR , VEHICLE_SIDE_PHOTO_URL VARCHAR , VEHICLE_NUMBER_PHOTO VARCHAR , VEHICLE_NUMBER_PHOTO_URL VARCHAR  , VEHICLE_APP_MOB VARCHAR , VEHICLE_OWNER_STATEID VARCHAR , VEHICLE_OWNER_DISTRICTID VARCHAR )";
        // INVOICE_VEHICLE_ID_REF holds a vehicle server id, which the invoice finders join against
        // VEHICLE_SERVER_ID. CPLOT_ID holds the plot id as text. INVOICE_ID is autoincrement, and
        // updateInvoice relies on its largest value to find the newest row.
        this.invoiceDetailsTableSql = "CREATE TABLE TABLE_INVOICE_DETAILS(INVOICE_ID INTEGER PRIMARY KEY AUTOINCREMENT, INVOICE_NUMBER INTEGER, INVOICE_OWNER_ID_REF INTEGER," +
                " INVOICE_VEHICLE_ID_REF INTEGER, INVOICE_DATE VARCHAR, INVOICE_TIME VARCHAR, INVOICE_VALIDITY_DATE VARCHAR, INVOICE_QTY VARCHAR, CPLOT_ID VARCHAR," +
                " INVOICE_ACTUAL_DIST VARCHAR , INVOICE_VALIDITY_TIME VARCHAR , INVOICE_BARCODE_LIST VARCHAR, INVOICE_DISTRICT VARCHAR , INVOICE_TALUKA VARCHAR," +
                " INVOICE_TOWN VARCHAR, INVOICE_CENSUS_CODE VARCHAR, INVOICE_VILLAGE_NAME VARCHAR, INVOICE_SERVER_DESTINATION VARCHAR, INVOICE_MATERIAL VARCHAR)";
        this.trackerDetailsTableSql = "CREATE TABLE TABLE_TRACKER_DETAILS(ID INTEGER PRIMARY KEY AUTOINCREMENT, TRACKER_INVOICE_NUMBER INTEGER, LATITUDE REAL, LONGITUDE REAL, DATE VARCHAR, TIME VARCHAR, TRACKER_ID INTEGER )";
        this.plotNoticeTableSql = "CREATE TABLE TABLE_PLOT_NOTICE(ID INTEGER PRIMARY KEY AUTOINCREMENT, PLOT_ID LONG, DATE TEXT, TIME TEXT, TITTLE TEXT, " +
                "MESSAGE TEXT, USER_ID INTEGER, USER_NAME TEXT, FLAG TEXT)";
        this.noticeTableSql = "CREATE TABLE TABLE_NOTICE(SRNO INTEGER PRIMARY KEY AUTOINCREMENT, TITTLE TEXT, MESSAGE TEXT, DATE TEXT, SENT_BY TEXT, LATLONG TEXT," +
                "VEHICLE_INFO TEXT,NOTIFICATION_ID TEXT)";
        this.destinationNumberTableSql = "CREATE TABLE TABLE_DESTINATION_NUMBER(ID INTEGER PRIMARY KEY AUTOINCREMENT, DESTINATION_NUMBER TEXT)";
        this.officerPhotoTableSql = "CREATE TABLE TABLE_OFFICER_PHOTO(PHOTO_ID INTEGER PRIMARY KEY AUTOINCREMENT, REPORT_ID INTEGER , " +
                "PHOTO_BYTE BLOB, PHOTO_SERVERID INTEGER, PHOTO_NAME TEXT, PHOTO_FLAG INTEGER )";
        this.tempPhotoTableSql = "CREATE TABLE TABLE_TEMP_PHOTO(TEMP_PHOTO INTEGER PRIMARY KEY autoincrement, PHOTO_BYTE BLOB, PHOTO_FLAG INTEGER)";
        // DISTRICT_NO is the autoincrement key and DISTRICT_ID carries the district id without a
        // unique constraint, so loading the same districts twice stores each one twice.
        // DISTRICT_STATEID is the column that stored versions up to 2 gain with default 1.
        this.districtTableSql = "CREATE TABLE TABLE_DISTRICT(DISTRICT_NO INTEGER PRIMARY KEY AUTOINCREMENT, DISTRICT_NAME VARCHAR, DISTRICT_ID INTEGER, DISTRICT_STATEID INTEGER )";
        // TALUKA_GENRATEDID holds the taluka id from the loaded data and TALUKA_DISTRICT_ID1 its
        // district. Lookups use one or both, never the local TALUKA_NO.
        this.talukaTableSql = "CREATE TABLE TABLE_TALUKA(TALUKA_NO INTEGER PRIMARY KEY AUTOINCREMENT, TALUKA_NAME VARCHAR, TALUKA_DISTRICT_ID1 INTEGER, TALUKA_GENRATEDID INTEGER )";
        // TAWN_ID is the primary key, so insertTawn and insertTawns skip ids already stored.
        // TAWN_UPDATED_DATE feeds the MAX queries in findLatestTawnUpdate and
        // findLatestTawnUpdateByTaluka.
        this.tawnTableSql = "CREATE TABLE TABLE_TAWN(TAWN_ID INTEGER PRIMARY KEY , TAWN_NAME VARCHAR, " +
                "TAWN_DISTRICT_ID INTEGER, TAWN_TALUKA_ID INTEGER, TAWN_TVCode VARCHAR, TAWN_Latitude REAL, TAWN_Longitude REAL  , TAWN_UPDATED_DATE DATE)";
        // FLAG tracks sending: findUnsyncedPlotCameraReports and findUnsyncedCameraReportsByLog
        // read rows at 0, and markPlotCameraReportSynced sets a row to 1. LOGID and USERID take
        // part in that match together with ID.
        this.plotCameraReportTableSql = "CREATE TABLE TABLE_PLOT_CAMERA_REPORT(ID INTEGER PRIMARY KEY AUTOINCREMENT, USERID Long , LOGID LONG , LATITUDE REAL, " +
                "LONGITUDE REAL, PHOTO BLOB, HistoryID Integer , REPORT_REMARK text, IMAGENAME text, FLAG Integer)";
        // Flag is read by findUnauthorizedPlotsNotFlagged, which returns only rows where it equals
        // 0.
        this.unauthorizedPlotTableSql = "CREATE TABLE TABLE_UNAUTHORIZED_PLOT(ID INTEGER PRIMARY KEY AUTOINCREMENT, USERID Integer , LATITUDE Real , LONGITUDE Real, PHOTO BLOB, District  text, Taluka text, Village text, Date text, RandomNo text, Remark text, Image_name text, Flag Integer )";
        // insertPlotPhoto always stores FLAG 0. findPlotPhotosNotFlagged returns any row whose
        // FLAG is not 1, and updatePlotPhotoFlag moves a row in or out of that set.
        this.plotPhotoTableSql = "CREATE TABLE TABLE_PLOT_PHOTO(ID INTEGER PRIMARY KEY AUTOINCREMENT, USERID INTEGER, PLOTID INTEGER, PHOTO BLOB, LATITUDE REAL, LONGITUDE REAL, FLAG INTEGER, PHOTONAME VARCHAR)";
        this.photosTableSql = "CREATE TABLE TABLE_Photos(ID INTEGER PRIMARY KEY AUTOINCREMENT, Photos_Count Integer)";
        this.complaintMasterTableSql = "CREATE TABLE TABLE_COMPLAINT_MASTER(ID INTEGER PRIMARY KEY AUTOINCREMENT, COMPLAINT_SUBJECT TEXT, COMPLAINT_DETAILS TEXT, COMPLAINT_DATETIME TEXT, COMPLAINT_STATUS TEXT, COMPLAINT_SERVERID TEXT, COMPLAINT_FLAG INTEGER)";
        // The four image columns are NOT NULL with default '', matching what onUpgrade adds for
        // stored versions up to 3. An insert that leaves them out stores an empty string. An
        // explicit null breaks the NOT NULL rule, so insert returns -1 and update throws.
        this.complaintMessageTableSql = "CREATE TABLE TABLE_COMPLAINT_MESSAGE(ID INTEGER PRIMARY KEY AUTOINCREMENT, COMPLAINT_MESSAGE_DETAILS TEXT, COMPLAINT_MESSAGE_SERVERID TEXT, COMPLAINT_MESSAGE_DATETIME TEXT, COMPLAINT_MESSAGE_SENDER TEXT, COMPLAINT_MESSAGE_SENDER_TYPE TEXT, COMPLAINT_MESSAGE_TRANSACTIONID INTEGER, COMPLAINT_MESSAGE_FLAG INTEGER, COMPLAINT_MESSAGE_IMAGE1 TEXT NOT NULL DEFAULT '', COMPLAINT_MESSAGE_IMAGE2 TEXT NOT NULL DEFAULT '', COMPLAINT_MESSAGE_IMAGE3 TEXT NOT NULL DEFAULT '', COMPLAINT_MESSAGE_IMAGE4 TEXT NOT NULL DEFAULT '')";
        this.helpTableSql = "CREATE TABLE TABLE_HELP(HELP_ID INTEGER, HELP_TITLE VARCHAR, HELP_LINK  VARCHAR)";
        this.checkPointTableSql = "CREATE TABLE TABLE_CHECK_POINT(CHECK_POINT_ID INTEGER PRIMARY KEY, CHECK_POINT_NAME Integer, CHECK_POINT_DISTRICT_ID Integer,  CHECK_POINT_TALUKA_ID Integer , CHECK_POINT_UPDATED_DATE DATE)";
        // STATE_Id is the row id, so insertStates and insertState skip ids already present.
        // onUpgrade creates the same table for stored versions up to 2.
        this.stateTableSql = "create table TABLE_STATE(STATE_Id integer primary key, STATE_Name text, STATE_UPDATED_DATE DATE)";
    }

    /**
     * SQLiteOpenHelper calls this once, inside its own transaction, when the stored version is 0,
     * that is, for a new file. The version 6 schema is built directly, so onUpgrade is not called
     * on a fresh install. createAllTables runs the same list; the two must stay equal, or
     * dropAllTables will rebuild a different schema from the one a fresh install gets.
     */
    @Override
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        sQLiteDatabase.execSQL(this.ownerDetailsTableSql);
        sQLiteDatabase.execSQL(this.vehicleDetailsTableSql);
        sQLiteDatabase.execSQL(this.invoiceDetailsTableSql);
        sQLiteDatabase.execSQL(this.trackerDetailsTableSql);
        sQLiteDatabase.execSQL(this.vehicleMasterTableSql);
        sQLiteDatabase.execSQL(this.materialMasterTableSql);
        sQLiteDatabase.execSQL(this.destinationNumberTableSql);
        sQLiteDatabase.execSQL(this.scheduleTableSql);
        sQLiteDatabase.execSQL(this.talukaTableSql);
        sQLiteDatabase.execSQL(this.districtTableSql);
        sQLiteDatabase.execSQL(this.plotCameraReportTableSql);
        sQLiteDatabase.execSQL(this.unauthorizedPlotTableSql);
        sQLiteDatabase.execSQL(this.plotPhotoTableSql);
        sQLiteDatabase.execSQL(this.photosTableSql);
        sQLiteDatabase.execSQL(this.talukaReportTableSql);
        sQLiteDatabase.execSQL(this.districtReportTableSql);
        sQLiteDatabase.execSQL(this.plotReportTableSql);
        sQLiteDatabase.execSQL(this.officerReportTableSql);
        sQLiteDatabase.execSQL(this.officerPhotoTableSql);
        sQLiteDatabase.execSQL(this.tempPhotoTableSql);
        sQLiteDatabase.execSQL(this.vehicleScheduleTableSql);
        sQLiteDatabase.execSQL(this.noticeTableSql);
        sQLiteDatabase.execSQL(this.complaintMasterTableSql);
        sQLiteDatabase.execSQL(this.complaintMessageTableSql);
        sQLiteDatabase.execSQL(this.plotSettingTableSql);
        sQLiteDatabase.execSQL(this.districtSettingTableSql);
        sQLiteDatabase.execSQL(this.tawnTableSql);
        sQLiteDatabase.execSQL(this.stockPlotReportTableSql);
        sQLiteDatabase.execSQL(this.checkPointTableSql);
        sQLiteDatabase.execSQL(this.villageTableSql);
        sQLiteDatabase.execSQL(this.stockTableSql);
        sQLiteDatabase.execSQL(this.stateTableSql);
    }

    /**
     * Each block runs when the stored version is at or below its number, so one call applies every
     * later step in order. Going from version 2 to 6 runs the blocks for 2, 3, 4 and 5; going from
     * 1 runs all five. A new change needs a block for version 6, the matching column in the
     * constructor's SQL and a higher version number in the constructor.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Uses == rather than <=, so only a file stored at version 1 runs this step; files at
        // version 2 or later skip it.
        if (oldVersion == 1) {
            database.execSQL("ALTER TABLE TABLE_VEHICLE_DETAILS ADD COLUMN VEHICLE_APP_MOB VARCHAR NOT NULL DEFAULT ''");
        }
        // DEFAULT 1 gives every existing district the state id 1, the same value
        // resetDistrictStateId writes. The CREATE has no IF NOT EXISTS, so it throws if
        // TABLE_STATE is already present, and the upgrade then fails.
        if (oldVersion <= 2) {
            database.execSQL("ALTER TABLE TABLE_DISTRICT ADD COLUMN DISTRICT_STATEID INTEGER NOT NULL DEFAULT 1 ");
            database.execSQL("create table TABLE_STATE(STATE_Id integer primary key, STATE_Name text, STATE_UPDATED_DATE DATE)");
        }
        // SQLite accepts ADD COLUMN with NOT NULL only when a non-null default is given, which is
        // why each of these carries '' or '0'. Existing rows receive those defaults.
        if (oldVersion <= 3) {
            database.execSQL("ALTER TABLE TABLE_COMPLAINT_MESSAGE ADD COLUMN COMPLAINT_MESSAGE_IMAGE1 TEXT NOT NULL DEFAULT ''");
            database.execSQL("ALTER TABLE TABLE_COMPLAINT_MESSAGE ADD COLUMN COMPLAINT_MESSAGE_IMAGE2 TEXT NOT NULL DEFAULT ''");
            database.execSQL("ALTER TABLE TABLE_COMPLAINT_MESSAGE ADD COLUMN COMPLAINT_MESSAGE_IMAGE3 TEXT NOT NULL DEFAULT ''");
            database.execSQL("ALTER TABLE TABLE_COMPLAINT_MESSAGE ADD COLUMN COMPLAINT_MESSAGE_IMAGE4 TEXT NOT NULL DEFAULT '' ");
            database.execSQL("ALTER TABLE TABLE_VEHICLE_DETAILS ADD COLUMN VEHICLE_OWNER_STATEID VARCHAR NOT NULL DEFAULT '0'");
            database.execSQL("ALTER TABLE TABLE_VEHICLE_DETAILS ADD COLUMN VEHICLE_OWNER_DISTRICTID VARCHAR NOT NULL DEFAULT '0'");
        }
        // These three columns let officer reports store the plot name, owner name and plot type.
        // Older rows get empty strings.
        if (oldVersion <= 4) {
            database.execSQL("ALTER TABLE TABLE_OFFICER_REPORT ADD COLUMN PLOT_NAME VARCHAR NOT NULL DEFAULT ''");
            database.execSQL("ALTER TABLE TABLE_OFFICER_REPORT ADD COLUMN OWNERNAME VARCHAR NOT NULL DEFAULT ''");
            database.execSQL("ALTER TABLE TABLE_OFFICER_REPORT ADD COLUMN PLOT_TYPE VARCHAR NOT NULL DEFAULT ''");
        }
        // Existing stock rows get receiver flag 0, so findStocksByReceiverFlag(0) returns them
        // after the upgrade.
        if (oldVersion <= 5) {
            database.execSQL("ALTER TABLE TABLE_STOCK ADD COLUMN STOCK_RECEIVER_FLAG_ID INTEGER NOT NULL DEFAULT 0");
        }
    }

    /**
     * Writes each list entry as one TABLE_DISTRICT row inside one transaction. An exception before
     * setTransactionSuccessful makes endTransaction roll back every row of the list. One
     * ContentValues is reused; each pass overwrites the same three keys, so nothing carries over
     * between entries. An empty list commits an empty transaction.
     */
    public void insertDistricts(List<Data2ResponseData> responseDataList) {
        SQLiteDatabase DB = getWritableDatabase();
        DB.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            for (Data2ResponseData districtData : responseDataList) {
                values.put("DISTRICT_NAME", districtData.getDistrict());
                values.put("DISTRICT_ID", districtData.getId());
                values.put("DISTRICT_STATEID", districtData.getStateId());
                DB.insert("TABLE_DISTRICT", null, values);
            }
            DB.setTransactionSuccessful();
        } finally {
            DB.endTransaction();
        }
    }

    /**
     * Appends one owner row, since the table has no key; calling this twice for one plot stores
     * two rows. ownerId is text going into an INTEGER column, where numeric text such as "15" is
     * stored as the integer 15. The float coordinates go into REAL columns.
     */
    public void insertOwnerDetail(
            String ownerId, String ownerName, String plotName, String plotNumber,
            String plotAddress, String taluka, String district, String orderNumber,
            String durationFrom, String durationTo, String mobile1,
            long plotId, float plotLat, float plotLong, String isReceiver,
            String brassFlag, String processingType, String categoriesType,
            String plotType, String isPaparless, String applicationType,
            String isPhotoFlag, String receiverFlagId, String materialUnit) {

        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("OWNER_ID", ownerId);
        values.put("OWNER_NAME", ownerName);
        values.put("PLOT_NAME", plotName);
        values.put("PLOT_NUMBER", plotNumber);
        values.put("PLOT_ADDRESS", plotAddress);
        values.put("TALUKA", taluka);
        values.put("DISTRICT", district);
        values.put("ORDER_NUMBER", orderNumber);
        values.put("DURATION_FROM", durationFrom);
        values.put("DURATION_TO", durationTo);
        values.put("MOBILE1", mobile1);
        values.put("PLOT_ID", plotId);
        values.put("PLOT_LAT", plotLat);
        values.put("PLOT_LONG", plotLong);
        values.put("PLOT_ISRECIEVER", isReceiver);
        values.put("PLOT_BRASSFLAG", brassFlag);
        values.put("PLOT_PROCESSING_TYPE", processingType);
        values.put("PLOT_CATEGORIES_TYPE", categoriesType);
        values.put("PLOT_TYPE", plotType);
        values.put("PLOT_ISPAPARLESS", isPaparless);
        values.put("PLOT_APPLICATION_TYPE", applicationType);
        values.put("PLOT_ISPHOTO_FLAG", isPhotoFlag);
        values.put("PLOT_RECIEVER_FLAGID", receiverFlagId);
        values.put("PLOT_MATERIAL_UNIT", materialUnit);

        db.insert("TABLE_OWNER_DETAILS", null, values);
    }

    /**
     * Binds plotId as text. PLOT_ID's NUMERIC affinity turns "1024" into 1024 for the comparison,
     * so numeric rows match. A null plotId becomes the text "null" through String.valueOf and
     * matches no numeric id. findOwnerByPlotIdRaw and findOwnerByPlotIdQuery run the same query.
     */
    public Cursor findOwnerByPlotId(String plotId) {
        String query = "SELECT  * FROM TABLE_OWNER_DETAILS where PLOT_ID=?";
        return getReadableDatabase().rawQuery(query, new String[]{String.valueOf(plotId)});
    }

    /**
     * Sets DISTRICT_STATEID to 1 on every row with this district id; because DISTRICT_ID is not
     * unique, that can be several rows. The id is joined into the SQL text, so no selection
     * arguments are needed.
     */
    public void resetDistrictStateId(int districtId) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("DISTRICT_STATEID", 1);
        db.update("TABLE_DISTRICT", values, "DISTRICT_ID = " + districtId, new String[0]);
    }

    /**
     * STATE_NAME here and STATE_Name in the table text name the same column, because SQLite column
     * names ignore case. The value comparison uses the default binary collation, so "Goa" does not
     * match "goa".
     */
    public Cursor findStateByName(String stateName) {
        return getReadableDatabase().rawQuery(
                "SELECT  * FROM TABLE_STATE where STATE_NAME=?", new String[]{String.valueOf(stateName)});
    }

    public Cursor findOwnerByPlotIdRaw(String plotId) {
        String query = "SELECT  * FROM TABLE_OWNER_DETAILS where PLOT_ID=?";
        return getReadableDatabase().rawQuery(query, new String[]{String.valueOf(plotId)});
    }

    /**
     * Matches on material id and plot id together, since one material id can appear under several
     * plots. Every matching row, repeated ones included, gets the new type. When nothing matches,
     * the table is unchanged.
     */
    public void updateMaterialType(int materialId, String materialType, String plotId) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("MATERIAL_TYPE1", materialType);
        db.update("TABLE_MATERIAL_MASTER", cv, "MATERIAL_ID1=" + materialId + " and PlotID=?", new String[]{String.valueOf(plotId)});
    }

    /**
     * Appends one taluka with its district and generated id. TALUKA_NO is autoincrement, so
     * repeated calls add repeated rows.
     */
    public void insertTaluka(String talukaName, int districtId, int genratedId) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("TALUKA_NAME", talukaName);
        values.put("TALUKA_DISTRICT_ID1", districtId);
        values.put("TALUKA_GENRATEDID", genratedId);
        db.insert("TABLE_TALUKA", null, values);
    }

    /**
     * All four parts of the new registration must match exactly, including case.
     * findVehicleByRegistrationRaw runs the same query.
     */
    public Cursor findVehicleByRegistration(String newState, String newDistrict, String newSeries, String newNumber) {
        String query = "SELECT  * FROM TABLE_VEHICLE_DETAILS where NEW_STATE=? and NEW_DISTRICT=? and NEW_SERIES=? and NEW_NUMBER=?";
        return getReadableDatabase().rawQuery(query, new String[]{String.valueOf(newState), String.valueOf(newDistrict), String.valueOf(newSeries), String.valueOf(newNumber)});
    }

    /**
     * Overwrites owner, driver, capacity, type, document and address fields on each row with this
     * new registration. Registration parts, server id, photos and the verify flag are left as they
     * were. When no row matches, nothing changes.
     */
    public void updateVehicleDriverDetails(String newState, String newDistrict, String newSeries, String newNumber, String ownerName, String capacity, String type, String license, String permit, String ownerMob, String driverName, String driverMob, String address) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("VEHICLE_OWNER_MOB", ownerMob);
        values.put("VEHICLE_DRIVER", driverName);
        values.put("VEHICLE_DRIVER_MOB", driverMob);
        values.put("VEHICLE_OWNER", ownerName);
        values.put("VEHICLE_CAPACITY", capacity);
        values.put("VEHICLE_TYPE", type);
        values.put("VEHICLE_DRIVER_LICENSE", license);
        values.put("VEHICLE_DRIVER_PERMIT", permit);
        values.put("VEHICLE_OWNER_ADDRESS", address);
        db.update("TABLE_VEHICLE_DETAILS", values, "NEW_STATE=? and NEW_DISTRICT=? and NEW_SERIES=? and NEW_NUMBER=?",
                new String[]{String.valueOf(newState), String.valueOf(newDistrict), String.valueOf(newSeries), String.valueOf(newNumber)});
    }

    /**
     * Stores both registration forms as given, plus whatever server id is known at this point.
     * updateVehicleServerId or updateVehicleServerIdByRegistration can set the server id later.
     * Registration columns carry no unique constraint, so inserting a vehicle that already exists
     * adds a second row.
     */
    public void insertVehicleDetail(String newState, String newDistrict, String newSeries, String newNumber,
                                    String oldState, String oldNumber, String ownerName, String capacity,
                                    String type, String format, int serverId, String syncFlag,
                                    String ownerMob, String driverName, String driverMob,
                                    String license, String permit, String address,
                                    String isVerify, String appMob, String stateId, String districtId) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("NEW_STATE", newState);
        values.put("NEW_DISTRICT", newDistrict);
        values.put("NEW_SERIES", newSeries);
        values.put("NEW_NUMBER", newNumber);
        values.put("OLD_STATE", oldState);
        values.put("OLD_NUMBER", oldNumber);
        values.put("VEHICLE_OWNER", ownerName);
        values.put("VEHICLE_CAPACITY", capacity);
        values.put("VEHICLE_TYPE", type);
        values.put("FORMAT", format);
        values.put("VEHICLE_SERVER_ID", serverId);
        values.put("SYNC_FLAG", syncFlag);
        values.put("VEHICLE_OWNER_MOB", ownerMob);
        values.put("VEHICLE_DRIVER", driverName);
        values.put("VEHICLE_DRIVER_MOB", driverMob);
        values.put("VEHICLE_DRIVER_LICENSE", license);
        values.put("VEHICLE_DRIVER_PERMIT", permit);
        values.put("VEHICLE_OWNER_ADDRESS", address);
        values.put("VEHICLE_APP_MOB", appMob);
        values.put("VEHICLE_ISVERIFY", isVerify);
        values.put("VEHICLE_OWNER_STATEID", stateId);
        values.put("VEHICLE_OWNER_DISTRICTID", districtId);
        db.insert("TABLE_VEHICLE_DETAILS", null, values);
    }

    /**
     * Matches the two-part old registration. findVehicleByOldRegistrationRaw runs the same query.
     */
    public Cursor findVehicleByOldRegistration(String oldState, String oldNumber) {
        return getReadableDatabase().rawQuery("SELECT  * FROM TABLE_VEHICLE_DETAILS where OLD_STATE=? and OLD_NUMBER=?",
                new String[]{String.valueOf(oldState), String.valueOf(oldNumber)});
    }

    /**
     * Writes the server id to rows matched by old registration. From then on, the photo, verify
     * and driver updates and the invoice joins reach the row through that id.
     */
    public void updateVehicleServerId(String oldState, String oldNumber, int serverId) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("VEHICLE_SERVER_ID", serverId);
        db.update("TABLE_VEHICLE_DETAILS", contentValues, "OLD_STATE=? and OLD_NUMBER=?",
                new String[]{String.valueOf(oldState), String.valueOf(oldNumber)});
    }

    /**
     * The photo argument is a String, and the PHOTO column's BLOB type applies no conversion, so
     * it is kept as text. flag is stored as given, and only rows stored with 0 show up in the
     * unsynced finders.
     */
    public void insertPlotCameraReport(long usserId, long logId, double lat, double lon, String photo, int historyId, int flag, String remark, String imagePath) {
        SQLiteDatabase DB = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("USERID", usserId);
        values.put("LOGID", logId);
        values.put("LATITUDE", lat);
        values.put("LONGITUDE", lon);
        values.put("PHOTO", photo);
        values.put("HistoryID", historyId);
        values.put("FLAG", flag);
        values.put("REPORT_REMARK", remark);
        values.put("IMAGENAME", imagePath);
        DB.insert("TABLE_PLOT_CAMERA_REPORT", null, values);
    }

    /**
     * Looks up by the generated id in TALUKA_GENRATEDID, not by the local TALUKA_NO.
     */
    public Cursor findTalukaByGeneratedId(int talukaId) {
        String query = "SELECT  * FROM TABLE_TALUKA where TALUKA_GENRATEDID=" + talukaId;
        return getReadableDatabase().rawQuery(query, null);
    }

    /**
     * Reads TABLE_DISTRICT_REPORT, not TABLE_DISTRICT, so the row carries DISTRICT_DIVISIONID
     * rather than a state id.
     */
    public Cursor findDistrictReportByName(String distrctName) {
        return getReadableDatabase().rawQuery(
                "SELECT  * FROM TABLE_DISTRICT_REPORT where DISTRICT_NAME=?", new String[]{String.valueOf(distrctName)});
    }

    /**
     * Writes the same field set as updateVehicleDriverDetails, but keys on the two-part old
     * registration instead of the four-part new one.
     */
    public void updateVehicleOwnerByOldRegistration(String oldState, String oldNumber, String ownerName, String capacity, String type,
                                                    String license, String permit, String ownerMob, String driverName, String driverMob, String address) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("VEHICLE_OWNER", ownerName);
        values.put("VEHICLE_CAPACITY", capacity);
        values.put("VEHICLE_TYPE", type);
        values.put("VEHICLE_DRIVER_LICENSE", license);
        values.put("VEHICLE_DRIVER_PERMIT", permit);
        values.put("VEHICLE_OWNER_MOB", ownerMob);
        values.put("VEHICLE_DRIVER", driverName);
        values.put("VEHICLE_DRIVER_MOB", driverMob);
        values.put("VEHICLE_OWNER_ADDRESS", address);
        db.update("TABLE_VEHICLE_DETAILS", values, "OLD_STATE=? and OLD_NUMBER=?",
                new String[]{String.valueOf(oldState), String.valueOf(oldNumber)});
    }

    /**
     * Returns every camera report not yet marked sent. findUnsyncedCameraReportsByLog narrows the
     * same set to one log id.
     */
    public Cursor findUnsyncedPlotCameraReports() {
        return getReadableDatabase().rawQuery("SELECT  * FROM TABLE_PLOT_CAMERA_REPORT where FLAG=0", null);
    }

    /**
     * DISTRICT_ID is not unique in TABLE_DISTRICT, so a district loaded twice comes back as two
     * rows. A caller reading only the first row gets one of them.
     */
    public Cursor findDistrictById(int districtId) {
        String query = "SELECT  * FROM TABLE_DISTRICT where DISTRICT_ID = " + districtId;
        return getReadableDatabase().rawQuery(query, null);
    }

    /**
     * Log id, user id and row id must all match, so only the report read from an unsynced finder
     * is marked. The Long values are joined into the SQL text; a null one becomes the word null,
     * and "= null" matches no row.
     */
    public void markPlotCameraReportSynced(Long logId, Long userId, int reportId) {
        SQLiteDatabase DB = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("FLAG", 1);
        DB.update("TABLE_PLOT_CAMERA_REPORT", values, "LOGID=" + logId + " and USERID=" + userId + " and ID=" + reportId, new String[0]);
    }

    /**
     * The stock name match is exact and case-sensitive.
     */
    public Cursor findStockByName(String stcokName) {
        return getReadableDatabase().rawQuery(
                "SELECT  * FROM TABLE_STOCK where STOCK_Name=?", new String[]{String.valueOf(stcokName)});
    }

    /**
     * Rewrites every column except TAWN_ID for the row with this id. If the id is missing, nothing
     * is written; insertTawn adds new rows.
     */
    public void updateTawn(long tawnId, String tawnName, int districtId, int talukaId,
                           double lat, double lon, String code, String updatedDate) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("TAWN_NAME", tawnName);
        values.put("TAWN_DISTRICT_ID", districtId);
        values.put("TAWN_TALUKA_ID", talukaId);
        values.put("TAWN_Latitude", lat);
        values.put("TAWN_Longitude", lon);
        values.put("TAWN_TVCode", code);
        values.put("TAWN_UPDATED_DATE", updatedDate);
        db.update("TABLE_TAWN", values, "TAWN_ID=" + tawnId, new String[0]);
    }

    /**
     * PLOT_ID is the primary key, so a plot already stored makes insert return -1 and keeps the
     * earlier name and ids.
     */
    public void insertPlotReport(String plotName, long plotId, int talukaId, int districtId) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("PLOT_ID", plotId);
        values.put("PLOT_NAME", plotName);
        values.put("TALUKA_ID", talukaId);
        values.put("DISTRICT_ID", districtId);
        db.insert("TABLE_PLOT_REPORT", null, values);
    }

    /**
     * The query is also printed to standard output before it runs.
     */
    public Cursor findTawnByDistrict(int districtId) {
        String query = "SELECT  * FROM TABLE_TAWN where TAWN_DISTRICT_ID=" + districtId;
        System.out.println(query);
        return getReadableDatabase().rawQuery(query, null);
    }

    /**
     * Matches the local row by ID (passed as messageTransactionId) together with its complaint
     * server id. It sets COMPLAINT_MESSAGE_FLAG to 1, which removes the row from
     * findUnsentComplaintMessages, and writes the flag argument into
     * COMPLAINT_MESSAGE_TRANSACTIONID, the column findComplaintMessagesByServerId sorts by. A null
     * image argument breaks the NOT NULL rule of the image columns and the update throws.
     */
    public void updateComplaintMessageImages(int messageTransactionId, String serverId,
                                             String flag, String image1, String image2,
                                             String image3, String image4) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("COMPLAINT_MESSAGE_FLAG", 1);
        values.put("COMPLAINT_MESSAGE_IMAGE1", image1);
        values.put("COMPLAINT_MESSAGE_IMAGE2", image2);
        values.put("COMPLAINT_MESSAGE_IMAGE3", image3);
        values.put("COMPLAINT_MESSAGE_IMAGE4", image4);
        values.put("COMPLAINT_MESSAGE_TRANSACTIONID", flag);
        db.update("TABLE_COMPLAINT_MESSAGE", values, "ID=" + messageTransactionId + " and COMPLAINT_MESSAGE_SERVERID=?",
                new String[]{String.valueOf(serverId)});
    }

    /**
     * Same FLAG = 0 filter as findUnsyncedPlotCameraReports, limited to one log id. A null logId
     * becomes "LOGID=null" and returns nothing.
     */
    public Cursor findUnsyncedCameraReportsByLog(Long logId) {
        String query = "SELECT  * FROM TABLE_PLOT_CAMERA_REPORT where LOGID=" + logId + " and FLAG = 0";
        return getReadableDatabase().rawQuery(query, null);
    }

    /**
     * VILLAGE_Id is the row id, so at most one row comes back.
     */
    public Cursor findVillageById(int villageId) {
        String query = "SELECT  * FROM TABLE_VILLAGE where VILLAGE_Id=" + villageId;
        return getReadableDatabase().rawQuery(query, null);
    }

    public Cursor findTawnById(long tawnId) {
        return getReadableDatabase().rawQuery("SELECT  * FROM TABLE_TAWN where TAWN_ID=?", new String[]{String.valueOf(tawnId)});
    }

    /**
     * Changes only the driver name and mobile number on rows with this server id. A row whose
     * server id is still NULL is not matched.
     */
    public void updateVehicleDriverByServerId(String driverName, String driverMob, int serverId) {
        SQLiteDatabase DB = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("VEHICLE_DRIVER", driverName);
        values.put("VEHICLE_DRIVER_MOB", driverMob);
        DB.update("TABLE_VEHICLE_DETAILS", values, "VEHICLE_SERVER_ID=" + serverId, new String[0]);
    }

    /**
     * Rows with FLAG 0 or 2 are returned and rows with 1 are not. A NULL FLAG is not returned
     * either, because NULL != 1 is not true in SQL.
     */
    public Cursor findPlotPhotosNotFlagged() {
        String query = "SELECT  * FROM TABLE_PLOT_PHOTO where FLAG != " + 1 + "";
        return getReadableDatabase().rawQuery(query, null);
    }

    /**
     * Filters on both district and taluka, so the same taluka id used in another district does not
     * leak in.
     */
    public Cursor findVillagesByDistrictAndTaluka(int districtId, int talukaId) {
        String query = "SELECT  * FROM TABLE_VILLAGE where VILLAGE_DistrictID=" + districtId + " and VILLAGE_TalukaID=" + talukaId;
        return getReadableDatabase().rawQuery(query, null);
    }

    /**
     * The server id arrives as text. The INTEGER column's affinity converts "17" to 17 before
     * comparing, so numeric ids match. updateVehicleSidePhoto and updateVehicleNumberPhoto work
     * the same way on their own columns.
     */
    public void updateVehicleFrontPhoto(String vehicleServerId, String photo, String photoUrl) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("VEHICLE_FRONT_PHOTO", photo);
        values.put("VEHICLE_FRONT_PHOTO_URL", photoUrl);
        db.update("TABLE_VEHICLE_DETAILS", values, "VEHICLE_SERVER_ID=?", new String[]{String.valueOf(vehicleServerId)});
    }

    /**
     * Updates at most one row: the row with the largest INVOICE_ID in the whole table, and only if
     * its owner and vehicle refs equal the arguments. If the newest row is 42 with owner 7 and
     * vehicle 3, a call with owner 7 and vehicle 3 changes row 42, while a call with owner 8
     * changes nothing. The plot id, barcode list and place columns are left as insertInvoice wrote
     * them.
     */
    public void updateInvoice(int invoiceNumber, int ownerIdRef, int vehicleIdRef, String invoiceDate, String invoiceTime, String invoiceValidityDate, String quantity, String invoiceValidityTime, String actualDistance, String actualServerDestination) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("INVOICE_NUMBER", invoiceNumber);
        values.put("INVOICE_DATE", invoiceDate);
        values.put("INVOICE_TIME", invoiceTime);
        values.put("INVOICE_ACTUAL_DIST", actualDistance);
        values.put("INVOICE_VALIDITY_DATE", invoiceValidityDate);
        values.put("INVOICE_QTY", quantity);
        values.put("INVOICE_VALIDITY_TIME", invoiceValidityTime);
        values.put("INVOICE_SERVER_DESTINATION", actualServerDestination);
        // The subquery runs over all invoices, not only those of this owner and vehicle, which is
        // why the match can come up empty.
        db.update("TABLE_INVOICE_DETAILS", values, "" + "INVOICE_OWNER_ID_REF" + "=" + ownerIdRef + " and " + "INVOICE_VEHICLE_ID_REF" + "=" + vehicleIdRef + " and " + "INVOICE_ID" + " = (SELECT max(" + "INVOICE_ID" + ") FROM " + "TABLE_INVOICE_DETAILS" + ")", new String[0]);
    }

    /**
     * The district id is joined into the SQL and the name is bound as an argument. The name must
     * match exactly.
     */
    public Cursor findTawnByDistrictAndName(String tawnName, int districtId) {
        String query = "SELECT  * FROM TABLE_TAWN where TAWN_DISTRICT_ID=" + districtId + " and TAWN_NAME = ?";
        return getReadableDatabase().rawQuery(query, new String[]{String.valueOf(tawnName)});
    }

    /**
     * All three conditions must hold, so a village name repeated across talukas returns only the
     * row for this district and taluka.
     */
    public Cursor findVillageByLocationAndName(String name, int districtId, int talukaId) {
        return getReadableDatabase().rawQuery(
                "SELECT  * FROM TABLE_VILLAGE where VILLAGE_DistrictID=" + districtId +
                        " and VILLAGE_TalukaID=" + talukaId + " and VILLAGE_Name= ?", new String[]{String.valueOf(name)});
    }

    /**
     * VEHICLE_SERVER_ID='17' still matches the stored integer 17, because the column's INTEGER
     * affinity converts the quoted literal before the comparison.
     */
    public void updateVehicleVerify(String verify, int vehicleServerId) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("VEHICLE_ISVERIFY", verify);
        db.update("TABLE_VEHICLE_DETAILS", values, "VEHICLE_SERVER_ID='" + vehicleServerId + "'", new String[0]);
    }

    /**
     * Setting 1 removes the photo from findPlotPhotosNotFlagged; any other value, including 0,
     * keeps it there.
     */
    public void updatePlotPhotoFlag(int flag, int photoId) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("FLAG", flag);
        db.update("TABLE_PLOT_PHOTO", values, "ID=" + photoId, new String[0]);
    }

    /**
     * Exact match on DISTRICT_NAME. findDistrictByExactName runs the same query, and repeated
     * loads can return several rows.
     */
    public Cursor findDistrictByName(String name) {
        return getReadableDatabase().rawQuery(
                "SELECT  * FROM TABLE_DISTRICT where DISTRICT_NAME=?", new String[]{String.valueOf(name)});
    }

    public void updateVehicleNumberPhoto(String vehicleServerId, String numberPhoto, String numberPhotoUrl) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("VEHICLE_NUMBER_PHOTO", numberPhoto);
        values.put("VEHICLE_NUMBER_PHOTO_URL", numberPhotoUrl);
        db.update("TABLE_VEHICLE_DETAILS", values, "VEHICLE_SERVER_ID=?", new String[]{String.valueOf(vehicleServerId)});
    }

    /**
     * PLOT_SETTING_PLOTID is VARCHAR, so it has TEXT affinity and the comparison is plain text:
     * "042" does not match a stored "42". The query is printed before it runs.
     */
    public Cursor findPlotSettingByPlotId(String plotId) {
        SQLiteDatabase db = getReadableDatabase();
        String query = "SELECT * FROM TABLE_PLOT_SETTING where PLOT_SETTING_PLOTID=?";
        System.out.println(query);
        return db.rawQuery(query, new String[]{String.valueOf(plotId)});
    }

    /**
     * Same as updateVehicleServerId, but keyed on the four-part new registration.
     */
    public void updateVehicleServerIdByRegistration(String newState, String newDistrict, String newSeries, String newNumber, int serverId) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("VEHICLE_SERVER_ID", serverId);
        db.update("TABLE_VEHICLE_DETAILS", values, "NEW_STATE=? and NEW_DISTRICT=? and NEW_SERIES=? and NEW_NUMBER=?",
                new String[]{String.valueOf(newState), String.valueOf(newDistrict), String.valueOf(newSeries), String.valueOf(newNumber)});
    }

    /**
     * Returns states in ascending id order. The query text is also printed and written to the
     * error log.
     */
    public Cursor findAllStates() {
        String query = "SELECT  * FROM TABLE_STATE Order by STATE_Id ASC";
        System.out.println(query);
        Cursor cursor = getReadableDatabase().rawQuery(query, null);
        Log.e("11 query", query);
        return cursor;
    }

    public void updateVehicleSidePhoto(String vehicleServerId, String sidePhoto, String sidePhotoUrl) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("VEHICLE_SIDE_PHOTO", sidePhoto);
        values.put("VEHICLE_SIDE_PHOTO_URL", sidePhotoUrl);
        db.update("TABLE_VEHICLE_DETAILS", values, "VEHICLE_SERVER_ID=?", new String[]{String.valueOf(vehicleServerId)});
    }

    /**
     * Filters on taluka alone, so rows from any district with that taluka id are returned.
     */
    public Cursor findVillagesByTaluka(int talukaId) {
        return getReadableDatabase().rawQuery("SELECT * FROM TABLE_VILLAGE WHERE VILLAGE_TalukaID=" + talukaId, null);
    }

    /**
     * Returns every stock row in storage order, whatever its receiver flag.
     */
    public Cursor findAllStocks() {
        return getReadableDatabase().rawQuery("SELECT  * FROM TABLE_STOCK", null);
    }

    /**
     * Rewrites the name, district, taluka and date for the village with this id. No row is added
     * when the id is missing.
     */
    public void updateVillage(String villageName, int districtId, int talukaId, int villageId, String stockUpdatedDate) {
        SQLiteDatabase DB = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("VILLAGE_Name", villageName);
        cv.put("VILLAGE_DistrictID", districtId);
        cv.put("VILLAGE_TalukaID", talukaId);
        cv.put("VILLAGE_UPDATED_DATE", stockUpdatedDate);
        DB.update("TABLE_VILLAGE", cv, "VILLAGE_Id=" + villageId, new String[0]);
        // Closes the database handle obtained above. SQLiteOpenHelper opens the database again on
        // a later getWritableDatabase or getReadableDatabase call if it is closed by then.
        DB.close();
    }

    /**
     * ID is autoincrement, so ordering it descending puts the most recently inserted complaint
     * first.
     */
    public Cursor findComplaintsNewestFirst() {
        return getReadableDatabase().rawQuery("SELECT  * FROM TABLE_COMPLAINT_MASTER ORDER BY ID DESC", null);
    }

    /**
     * Rows present before the version 6 upgrade carry 0 here.
     */
    public Cursor findStocksByReceiverFlag(int flagId) {
        String query = "SELECT  * FROM TABLE_STOCK where STOCK_RECEIVER_FLAG_ID=" + flagId;
        return getReadableDatabase().rawQuery(query, null);
    }

    /**
     * Taluka names can repeat across districts. findTalukaByNameAndDistrict and
     * findTalukaByNameAndDistrictId narrow the search with the district.
     */
    public Cursor findTalukaByName(String talukaName) {
        String query = "SELECT  * FROM TABLE_TALUKA where TALUKA_NAME=?";
        return getReadableDatabase().rawQuery(query, new String[]{String.valueOf(talukaName)});
    }

    /**
     * Rewrites flag and distance on the plot's rows. Writing the plot id back leaves it unchanged,
     * since it is the match key. When the plot has no row yet, nothing is written;
     * insertDistrictSetting covers that case.
     */
    public void updateDistrictSetting(String distanceType, double distance, String plotId) {
        SQLiteDatabase DB = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("DISTRICT_SETTING_FLAG", distanceType);
        values.put("DISTRICT_SETTING_GEO_DISTANCE", distance);
        values.put("DISTRICT_SETTING_PLOTID", plotId);
        DB.update("TABLE_DISTRICT_SETTING", values, "DISTRICT_SETTING_PLOTID=?", new String[]{String.valueOf(plotId)});
    }

    /**
     * Same result as findTalukaByNameAndDistrictId; only the order of the conditions differs.
     */
    public Cursor findTalukaByNameAndDistrict(String talukaName, int districtId) {
        String query = "SELECT  * FROM TABLE_TALUKA where TALUKA_NAME=? and TALUKA_DISTRICT_ID1=" + districtId;
        return getReadableDatabase().rawQuery(query, new String[]{String.valueOf(talukaName)});
    }

    /**
     * Server ids are TEXT in TABLE_COMPLAINT_MASTER, so the match is exact text.
     */
    public Cursor findComplaintByServerId(String serverId) {
        String query = "SELECT  * FROM TABLE_COMPLAINT_MASTER WHERE COMPLAINT_SERVERID = ?";
        return getReadableDatabase().rawQuery(query, new String[]{String.valueOf(serverId)});
    }

    /**
     * MAX on text compares character by character, so it picks the latest date only when the
     * stored format sorts that way, for example year first. When the district has no rows, the
     * cursor still holds one row, with NULL.
     */
    public Cursor findLatestTawnUpdate(int districtId) {
        String query = "SELECT  MAX(TAWN_UPDATED_DATE) FROM TABLE_TAWN where TAWN_DISTRICT_ID=" + districtId;
        return getReadableDatabase().rawQuery(query, null);
    }

    /**
     * Same as findLatestTawnUpdate, narrowed to one taluka. An unmatched pair gives one NULL row.
     */
    public Cursor findLatestTawnUpdateByTaluka(int districtId, int talukaId) {
        String query = "SELECT  MAX(TAWN_UPDATED_DATE) FROM TABLE_TAWN where TAWN_DISTRICT_ID=" + districtId + " and TAWN_TALUKA_ID=" + talukaId;
        return getReadableDatabase().rawQuery(query, null);
    }

    /**
     * The inner join keeps only invoices whose vehicle ref equals some VEHICLE_SERVER_ID, so an
     * invoice whose vehicle has no server id is left out. The quoted number '5' still matches the
     * integer 5 through column affinity. Rows are ordered by the date text, newest first only if
     * that text sorts that way. The query is logged and printed.
     */
    public Cursor findInvoicesWithVehicleByNumber(int invoiceNumber) {
        SQLiteDatabase db = getReadableDatabase();
        String query = "SELECT TABLE_INVOICE_DETAILS.INVOICE_NUMBER " +
                ",TABLE_VEHICLE_DETAILS.VEHICLE_DRIVER " +
                ",TABLE_VEHICLE_DETAILS.VEHICLE_DRIVER_MOB , TABLE_VEHICLE_DETAILS.VEHICLE_OWNER , " +
                "TABLE_VEHICLE_DETAILS.VEHICLE_OWNER_MOB , TABLE_INVOICE_DETAILS.INVOICE_DATE, " +
                "TABLE_INVOICE_DETAILS.INVOICE_TIME, TABLE_INVOICE_DETAILS.INVOICE_VALIDITY_DATE, " +
                "TABLE_INVOICE_DETAILS.INVOICE_VALIDITY_TIME, TABLE_INVOICE_DETAILS.INVOICE_ACTUAL_DIST, " +
                "TABLE_INVOICE_DETAILS.INVOICE_BARCODE_LIST, TABLE_INVOICE_DETAILS.INVOICE_QTY, " +
                "TABLE_INVOICE_DETAILS.INVOICE_DISTRICT, TABLE_INVOICE_DETAILS.INVOICE_TALUKA, " +
                "TABLE_INVOICE_DETAILS.INVOICE_TOWN, TABLE_INVOICE_DETAILS.INVOICE_VILLAGE_NAME, " +
                "TABLE_INVOICE_DETAILS.INVOICE_CENSUS_CODE, TABLE_INVOICE_DETAILS.INVOICE_SERVER_DESTINATION, " +
                "TABLE_INVOICE_DETAILS.INVOICE_MATERIAL, TABLE_VEHICLE_DETAILS.VEHICLE_SERVER_ID " +
                "FROM TABLE_INVOICE_DETAILS INNER JOIN TABLE_VEHICLE_DETAILS ON INVOICE_VEHICLE_ID_REF" +
                "=VEHICLE_SERVER_ID where INVOICE_NUMBER = '" + invoiceNumber + "' Order By INVOICE_DATE DESC ";
        Log.e("query", query);
        System.out.println(query);
        return db.rawQuery(query, null);
    }

    /**
     * Same pattern as updateDistrictSetting, on TABLE_PLOT_SETTING. A plot without a row is left
     * without one; insertPlotSetting adds it.
     */
    public void updatePlotSetting(String settingFlag, double distance, String plotId) {
        SQLiteDatabase DB = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("PLOT_SETTING_FLAG", settingFlag);
        values.put("PLOT_SETTING_PLOTID", plotId);
        values.put("PLOT_SETTING_GEO_DISTANCE", distance);
        DB.update("TABLE_PLOT_SETTING", values, "PLOT_SETTING_PLOTID=?", new String[]{String.valueOf(plotId)});
    }

    /**
     * Grouping by VEHICLE_ID returns one row per id. With SELECT *, the other columns come from an
     * arbitrary row of each group, so PLOTID, brass and distance belong to one of the plots
     * sharing that id.
     */
    public Cursor findAllVehicleMasters() {
        return getReadableDatabase().rawQuery("SELECT  * FROM TABLE_VEHICLE_MASTER group by VEHICLE_ID", null);
    }

    /**
     * Changes brass and distance on every row with this vehicle id, across all plots.
     */
    public void updateVehicleMaster(int vehicleId, int brass, int distance) {
        SQLiteDatabase DB = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("VEHICLE_BRASS", brass);
        cv.put("VEHICLE_DISTANCE", distance);
        DB.update("TABLE_VEHICLE_MASTER", cv, "VEHICLE_ID=" + vehicleId, new String[0]);
    }

    /**
     * May return several rows, one for each plot that shares the vehicle id.
     */
    public Cursor findVehicleMasterById(int vehicleId) {
        String query = "SELECT  * FROM TABLE_VEHICLE_MASTER where VEHICLE_ID=" + vehicleId;
        return getReadableDatabase().rawQuery(query, null);
    }

    public Cursor findVehicleMasterByType(String type) {
        String query = "SELECT  * FROM TABLE_VEHICLE_MASTER where VEHICLE_TYPE=?";
        return getReadableDatabase().rawQuery(query, new String[]{String.valueOf(type)});
    }

    /**
     * Same MAX rule as findLatestTawnUpdate: one row, NULL when the district has no villages,
     * correct only for dates stored in a sortable format.
     */
    public Cursor findLatestVillageUpdate(int districtId) {
        String query = "SELECT  MAX(VILLAGE_UPDATED_DATE) FROM TABLE_VILLAGE where VILLAGE_DistrictID=" + districtId;
        return getReadableDatabase().rawQuery(query, null);
    }

    public Cursor findLatestVillageUpdateByTaluka(int districtId, int talukaId) {
        String query = "SELECT  MAX(VILLAGE_UPDATED_DATE) FROM TABLE_VILLAGE where VILLAGE_DistrictID=" +
                districtId + " and VILLAGE_TalukaID=" + talukaId;
        return getReadableDatabase().rawQuery(query, null);
    }

    /**
     * Plain CREATE TABLE, so it throws if TABLE_DISTRICT still exists. Call dropDistrictTable
     * first, then this, then a loader.
     */
    public void recreateDistrictTable() {
        getWritableDatabase().execSQL(this.districtTableSql);
    }

    /**
     * Each array element must have District, Id, StateId and DivisionId. A missing key or a
     * non-integer DivisionId throws a JSONException, which is wrapped in a RuntimeException before
     * setTransactionSuccessful, so the whole batch rolls back. With ten elements and the fourth
     * lacking StateId, no row is kept.
     */
    public void insertDistrictsFromJson(JSONArray districtArray) {
        SQLiteDatabase DB = getWritableDatabase();
        DB.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            int i = 0;
            // i advances only after a successful insert. Any failure leaves the loop by the
            // rethrow, so it cannot spin on the same index.
            while (i < districtArray.length()) {
                try {
                    JSONObject districtObj = districtArray.getJSONObject(i);
                    String name = districtObj.getString("District");
                    String id = districtObj.getString("Id");
                    String stateId = districtObj.getString("StateId");
                    // Only the lookup matters here: it fails on a missing or non-integer
                    // DivisionId, and that failure rolls back the batch.
                    districtObj.getInt("DivisionId");
                    values.put("DISTRICT_NAME", name);
                    values.put("DISTRICT_ID", id);
                    values.put("DISTRICT_STATEID", stateId);
                    DB.insert("TABLE_DISTRICT", null, values);
                    i++;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            // Reached only when every element inserted without an exception; otherwise
            // endTransaction discards all rows written so far.
            DB.setTransactionSuccessful();
        } finally {
            DB.endTransaction();
        }
    }

    /**
     * Returns messages of all complaints, in storage order.
     */
    public Cursor findAllComplaintMessages() {
        return getReadableDatabase().rawQuery("SELECT  * FROM TABLE_COMPLAINT_MESSAGE", null);
    }

    /**
     * Messages inserted with messageFlag 0 and not yet passed to updateComplaintMessageImages,
     * which sets the flag to 1.
     */
    public Cursor findUnsentComplaintMessages() {
        return getReadableDatabase().rawQuery("SELECT  * FROM TABLE_COMPLAINT_MESSAGE WHERE COMPLAINT_MESSAGE_FLAG = 0", null);
    }

    /**
     * The id and state id are stored as text into INTEGER columns, so numeric values end up as integers
     * again.
     */
    public void insertDistrictsFromLoginData(List<LoginResponseData6Item> districts) {
        SQLiteDatabase DB = getWritableDatabase();
        DB.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            int i = 0;
            while (i < districts.size()) {
                try {
                    String districtName = districts.get(i).getDistrict();
                    String districtId = String.valueOf(districts.get(i).getId());
                    String stateId = String.valueOf(districts.get(i).getStateId());
                    districts.get(i).getDivisionId();
                    values.put("DISTRICT_NAME", districtName);
                    values.put("DISTRICT_ID", districtId);
                    values.put("DISTRICT_STATEID", stateId);
                    DB.insert("TABLE_DISTRICT", null, values);
                    i++;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            DB.setTransactionSuccessful();
        } finally {
            DB.endTransaction();
        }
    }

    /**
     * Same rule as recreateDistrictTable: call dropTalukaTable first, or the CREATE throws.
     */
    public void recreateTalukaTable() {
        getWritableDatabase().execSQL(this.talukaTableSql);
    }

    /**
     * Runs the same statements in the same order as onCreate, but on the handle passed in, so
     * dropAllTables can rebuild on the database it already holds. Each CREATE throws if its table
     * exists.
     */
    public void createAllTables(SQLiteDatabase db) {
        db.execSQL(this.ownerDetailsTableSql);
        db.execSQL(this.vehicleDetailsTableSql);
        db.execSQL(this.invoiceDetailsTableSql);
        db.execSQL(this.trackerDetailsTableSql);
        db.execSQL(this.vehicleMasterTableSql);
        db.execSQL(this.materialMasterTableSql);
        db.execSQL(this.destinationNumberTableSql);
        db.execSQL(this.scheduleTableSql);
        db.execSQL(this.talukaTableSql);
        db.execSQL(this.districtTableSql);
        db.execSQL(this.plotCameraReportTableSql);
        db.execSQL(this.unauthorizedPlotTableSql);
        db.execSQL(this.plotPhotoTableSql);
        db.execSQL(this.photosTableSql);
        db.execSQL(this.talukaReportTableSql);
        db.execSQL(this.districtReportTableSql);
        db.execSQL(this.plotReportTableSql);
        db.execSQL(this.officerReportTableSql);
        db.execSQL(this.officerPhotoTableSql);
        db.execSQL(this.tempPhotoTableSql);
        db.execSQL(this.vehicleScheduleTableSql);
        db.execSQL(this.noticeTableSql);
        db.execSQL(this.complaintMasterTableSql);
        db.execSQL(this.complaintMessageTableSql);
        db.execSQL(this.plotSettingTableSql);
        db.execSQL(this.districtSettingTableSql);
        db.execSQL(this.tawnTableSql);
        db.execSQL(this.stockPlotReportTableSql);
        db.execSQL(this.checkPointTableSql);
        db.execSQL(this.villageTableSql);
        db.execSQL(this.stockTableSql);
        db.execSQL(this.stateTableSql);
    }

    /**
     * DISTRICT_ID is the primary key of TABLE_DISTRICT_REPORT, so ids already present make insert
     * return -1. Those elements are skipped and the rest still commit. A missing JSON key, unlike
     * a repeated id, rolls back the whole batch.
     */
    public void insertDistrictReportsFromJson(JSONArray districtArray) {
        SQLiteDatabase DB = getWritableDatabase();
        DB.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            int i = 0;
            while (i < districtArray.length()) {
                try {
                    JSONObject districtObj = districtArray.getJSONObject(i);
                    String name = districtObj.getString("District");
                    String id = districtObj.getString("Id");
                    // Lookup only: StateId must be present even though the report table has no
                    // column for it.
                    districtObj.getString("StateId");
                    int divisionId = districtObj.getInt("DivisionId");
                    values.put("DISTRICT_ID", id);
                    values.put("DISTRICT_NAME", name);
                    values.put("DISTRICT_DIVISIONID", divisionId);
                    DB.insert("TABLE_DISTRICT_REPORT", null, values);
                    i++;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            DB.setTransactionSuccessful();
        } finally {
            DB.endTransaction();
        }
    }

    /**
     * Call dropTawnTable first, or the CREATE throws.
     */
    public void recreateTawnTable() {
        getWritableDatabase().execSQL(this.tawnTableSql);
    }

    /**
     * Drops each table that onCreate creates and rebuilds them all empty. Plain DROP TABLE throws
     * if a table is missing, for example after dropTawnTable without recreateTawnTable. No
     * transaction wraps these steps, so an exception partway leaves the earlier tables dropped and
     * the later ones intact.
     */
    public void dropAllTables() {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("DROP Table TABLE_OWNER_DETAILS");
        db.execSQL("DROP Table TABLE_VEHICLE_DETAILS");
        db.execSQL("DROP Table TABLE_INVOICE_DETAILS");
        db.execSQL("DROP Table TABLE_TRACKER_DETAILS");
        db.execSQL("DROP Table TABLE_VEHICLE_MASTER");
        db.execSQL("DROP Table TABLE_MATERIAL_MASTER");
        db.execSQL("DROP Table TABLE_DESTINATION_NUMBER");
        db.execSQL("DROP Table Table_Schedule");
        db.execSQL("DROP Table TABLE_TALUKA");
        db.execSQL("DROP Table TABLE_DISTRICT");
        db.execSQL("DROP Table TABLE_PLOT_CAMERA_REPORT");
        db.execSQL("DROP Table TABLE_UNAUTHORIZED_PLOT");
        db.execSQL("DROP Table TABLE_PLOT_PHOTO");
        db.execSQL("DROP Table TABLE_TALUKA_REPORT");
        db.execSQL("DROP Table TABLE_DISTRICT_REPORT");
        db.execSQL("DROP Table TABLE_PLOT_REPORT");
        db.execSQL("DROP Table TABLE_OFFICER_REPORT");
        db.execSQL("DROP Table TABLE_OFFICER_PHOTO");
        db.execSQL("DROP Table TABLE_TEMP_PHOTO");
        db.execSQL("DROP Table Table_Vehicle_Schedule");
        db.execSQL("DROP Table TABLE_NOTICE");
        db.execSQL("DROP Table TABLE_COMPLAINT_MASTER");
        db.execSQL("DROP Table TABLE_COMPLAINT_MESSAGE");
        db.execSQL("DROP Table TABLE_PLOT_SETTING");
        db.execSQL("DROP Table TABLE_DISTRICT_SETTING");
        db.execSQL("DROP Table TABLE_TAWN");
        db.execSQL("DROP Table TABLE_STOCK_PLOT_REPORT");
        db.execSQL("DROP Table TABLE_CHECK_POINT");
        db.execSQL("DROP Table TABLE_STOCK");
        db.execSQL("DROP Table TABLE_VILLAGE");
        db.execSQL("DROP Table TABLE_Photos");
        db.execSQL("DROP Table TABLE_STATE");
        // Recreation runs on the same handle right after the drops, so each CREATE finds its table
        // absent.
        createAllTables(db);
    }

    /**
     * TRANSACTIONID is an INTEGER column, so numeric text written into it is stored as an integer
     * and sorts numerically: 9 comes before 10.
     */
    public Cursor findComplaintMessagesByServerId(String serverId) {
        String query = "SELECT  * FROM TABLE_COMPLAINT_MESSAGE WHERE COMPLAINT_MESSAGE_SERVERID = ? ORDER BY COMPLAINT_MESSAGE_TRANSACTIONID ASC";
        return getReadableDatabase().rawQuery(query, new String[]{String.valueOf(serverId)});
    }

    /**
     * Login-model counterpart of insertDistrictReportsFromJson. It stores id, name and division
     * id, and the primary key skips ids already present while the rest of the batch commits.
     */
    public void insertDistrictReports(List<LoginResponseData6Item> districts) {
        SQLiteDatabase DB = getWritableDatabase();
        DB.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            int i = 0;
            while (i < districts.size()) {
                try {
                    String districtName = districts.get(i).getDistrict();
                    String districtId = String.valueOf(districts.get(i).getId());
                    String.valueOf(districts.get(i).getStateId());
                    // The cast narrows the division id to int before it goes to DISTRICT_DIVISIONID.
                    int divisionId = (int) districts.get(i).getDivisionId();
                    values.put("DISTRICT_ID", districtId);
                    values.put("DISTRICT_NAME", districtName);
                    values.put("DISTRICT_DIVISIONID", divisionId);
                    DB.insert("TABLE_DISTRICT_REPORT", null, values);
                    i++;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            DB.setTransactionSuccessful();
        } finally {
            DB.endTransaction();
        }
    }

    /**
     * Returns every taluka of the district, repeated rows included.
     */
    public Cursor findTalukasByDistrict(int districtId) {
        String query = "SELECT  * FROM TABLE_TALUKA where TALUKA_DISTRICT_ID1=" + districtId;
        return getReadableDatabase().rawQuery(query, null);
    }

    /**
     * A null where clause deletes every row; the table itself stays.
     */
    public void clearOwnerDetails() {
        getWritableDatabase().delete("TABLE_OWNER_DETAILS", null, new String[0]);
    }

    /**
     * STATE_Id is the row id, so a state already stored is skipped while the other entries commit.
     * STATE_NAME and the declared STATE_Name are the same column to SQLite.
     */
    public void insertStates(List<Data6ResponseData> stateList) {
        SQLiteDatabase DB = getWritableDatabase();
        DB.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            for (Data6ResponseData state : stateList) {
                values.put("STATE_Id", state.getId());
                values.put("STATE_NAME", state.getState());
                DB.insert("TABLE_STATE", null, values);
            }
            DB.setTransactionSuccessful();
        } finally {
            DB.endTransaction();
        }
    }

    /**
     * Like insertTalukasFromLoginData, but reads the district through getDistrictID. Every entry
     * appends a new row, since nothing unique is enforced.
     */
    public void insertTalukas(List<Data3ResponseData> responseDataList) {
        SQLiteDatabase DB = getWritableDatabase();
        DB.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            for (Data3ResponseData talukaData : responseDataList) {
                values.put("TALUKA_NAME", talukaData.getTaluka());
                values.put("TALUKA_DISTRICT_ID1", talukaData.getDistrictID());
                values.put("TALUKA_GENRATEDID", talukaData.getId());
                DB.insert("TABLE_TALUKA", null, values);
            }
            DB.setTransactionSuccessful();
        } finally {
            DB.endTransaction();
        }
    }

    /**
     * Deletes all stock rows. Unlike the drop-and-recreate path, the table and its upgraded
     * columns stay in place.
     */
    public void clearStocks() {
        getWritableDatabase().delete("TABLE_STOCK", null, new String[0]);
    }

    public void clearMaterials() {
        getWritableDatabase().delete("TABLE_MATERIAL_MASTER", null, new String[0]);
    }

    public void clearVehicleMasters() {
        getWritableDatabase().delete("TABLE_VEHICLE_MASTER", null, new String[0]);
    }

    /**
     * Clears the report table so that a following batch load is not skipped by the DISTRICT_ID
     * primary key.
     */
    public void clearDistrictReports() {
        getWritableDatabase().delete("TABLE_DISTRICT_REPORT", null, new String[0]);
    }

    public void clearTalukaReports() {
        getWritableDatabase().delete("TABLE_TALUKA_REPORT", null, new String[0]);
    }

    /**
     * The district id, the id (stored as the generated id) and the name. TALUKA_NO is autoincrement, so a
     * repeated load adds duplicate rows instead of being rejected.
     */
    public void insertTalukasFromLoginData(List<LoginResponseData7Item> talukas) {
        SQLiteDatabase DB = getWritableDatabase();
        DB.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            int i = 0;
            while (i < talukas.size()) {
                try {
                    String talukaName = talukas.get(i).getTaluka();
                    long districtId = talukas.get(i).getDistrictId();
                    long generatedId = talukas.get(i).getId();
                    values.put("TALUKA_NAME", talukaName);
                    values.put("TALUKA_DISTRICT_ID1", districtId);
                    values.put("TALUKA_GENRATEDID", generatedId);
                    DB.insert("TABLE_TALUKA", null, values);
                    i++;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            DB.setTransactionSuccessful();
        } finally {
            DB.endTransaction();
        }
    }

    /**
     * Reads TABLE_TALUKA_REPORT, sorted by name with binary collation, so upper-case names sort
     * before lower-case ones.
     */
    public Cursor findTalukaReportsByDistrict(int districtId) {
        String query = "SELECT  * FROM TABLE_TALUKA_REPORT where DISTRICT_ID=" + districtId + " ORDER BY TALUKA_NAME ASC";
        return getReadableDatabase().rawQuery(query, null);
    }

    /**
     * Each element needs Taluka, DistrictID and Id. Any missing key rolls back the whole batch, as
     * in insertDistrictsFromJson.
     */
    public void insertTalukasFromJson(JSONArray talukaArray) {
        SQLiteDatabase DB = getWritableDatabase();
        DB.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            int i = 0;
            while (i < talukaArray.length()) {
                try {
                    JSONObject talukaObj = talukaArray.getJSONObject(i);
                    String name = talukaObj.getString("Taluka");
                    // The local named id holds DistrictID and goes to TALUKA_DISTRICT_ID1, while
                    // the element's Id goes to TALUKA_GENRATEDID.
                    String id = talukaObj.getString("DistrictID");
                    String talukaId = talukaObj.getString("Id");
                    values.put("TALUKA_NAME", name);
                    values.put("TALUKA_DISTRICT_ID1", id);
                    values.put("TALUKA_GENRATEDID", talukaId);
                    DB.insert("TABLE_TALUKA", null, values);
                    i++;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            DB.setTransactionSuccessful();
        } finally {
            DB.endTransaction();
        }
    }

    /**
     * TALUKA_ID is the primary key, so at most one row is returned; the sort only matters for an
     * empty or single result.
     */
    public Cursor findTalukaReportsByTaluka(int talukaId) {
        String query = "SELECT  * FROM TABLE_TALUKA_REPORT where TALUKA_ID=" + talukaId + " ORDER BY TALUKA_NAME ASC";
        return getReadableDatabase().rawQuery(query, null);
    }

    /**
     * IF EXISTS makes a second call do nothing instead of throwing. recreateDistrictTable must
     * follow before any district read or write.
     */
    public void dropDistrictTable() {
        getWritableDatabase().execSQL("DROP TABLE IF EXISTS TABLE_DISTRICT");
    }

    /**
     * The taluka id comes first in the parameters but second in the query. Both conditions must
     * hold.
     */
    public Cursor findCheckPoints(int talukaId, int districtId) {
        String query = "SELECT  * FROM TABLE_CHECK_POINT WHERE CHECK_POINT_DISTRICT_ID = "
                + districtId + " and CHECK_POINT_TALUKA_ID = " + talukaId;
        return getReadableDatabase().rawQuery(query, null);
    }

    /**
     * TALUKA_ID is the primary key of TABLE_TALUKA_REPORT, so an id already present makes insert
     * return -1; that row is skipped and the rest of the batch still commits. Here the id becomes
     * TALUKA_ID, while insertTalukasFromLoginData stores it as TALUKA_GENRATEDID.
     */
    public void insertTalukaReports(List<LoginResponseData7Item> talukas) {
        SQLiteDatabase DB = getWritableDatabase();
        DB.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            int i = 0;
            while (i < talukas.size()) {
                try {
                    long talukaId = talukas.get(i).getId();
                    String talukaName = talukas.get(i).getTaluka();
                    long districtId = talukas.get(i).getDistrictId();
                    values.put("TALUKA_ID", talukaId);
                    values.put("TALUKA_NAME", talukaName);
                    values.put("DISTRICT_ID", districtId);
                    DB.insert("TABLE_TALUKA_REPORT", null, values);
                    i++;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            DB.setTransactionSuccessful();
        } finally {
            DB.endTransaction();
        }
    }

    /**
     * Same result as findTalukaByNameAndDistrict, with the conditions in the other order.
     */
    public Cursor findTalukaByNameAndDistrictId(String talukaName, int districtId) {
        String query = "SELECT  * FROM TABLE_TALUKA where TALUKA_DISTRICT_ID1=" + districtId + " and TALUKA_NAME = ?";
        return getReadableDatabase().rawQuery(query, new String[]{String.valueOf(talukaName)});
    }

    /**
     * The Id, Taluka and DistrictID text goes into INTEGER columns, so numeric text such as "12"
     * is stored as the key 12. Ids already present are skipped by insert, and a missing key rolls
     * back the batch.
     */
    public void insertTalukaReportsFromJson(JSONArray talukaArray) {
        SQLiteDatabase DB = getWritableDatabase();
        DB.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            int i = 0;
            while (i < talukaArray.length()) {
                try {
                    JSONObject talukaObj = talukaArray.getJSONObject(i);
                    String talukaId = talukaObj.getString("Id");
                    String talukaName = talukaObj.getString("Taluka");
                    String districtId = talukaObj.getString("DistrictID");
                    values.put("TALUKA_ID", talukaId);
                    values.put("TALUKA_NAME", talukaName);
                    values.put("DISTRICT_ID", districtId);
                    DB.insert("TABLE_TALUKA_REPORT", null, values);
                    i++;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            DB.setTransactionSuccessful();
        } finally {
            DB.endTransaction();
        }
    }

    /**
     * TAWN_ID is the primary key, so ids already stored are skipped by insert. A null district or
     * taluka id is stored as 0, and latitude and longitude are always 0 here,
     * unlike insertTawn.
     */
    public void insertTawns(List<Data4ResponseData> responseDataList) {
        SQLiteDatabase DB = getWritableDatabase();
        DB.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            for (Data4ResponseData tawnData : responseDataList) {
                values.put("TAWN_ID", tawnData.getId());
                values.put("TAWN_NAME", tawnData.getName());
                // Both branches put the key, so the reused ContentValues never keeps the previous
                // entry's district id.
                if (tawnData.getDistrictId() == null) {
                    values.put("TAWN_DISTRICT_ID", 0);
                } else {
                    values.put("TAWN_DISTRICT_ID", tawnData.getDistrictId());
                }
                if (tawnData.getTalukaId() == null) {
                    values.put("TAWN_TALUKA_ID", 0);
                } else {
                    values.put("TAWN_TALUKA_ID", tawnData.getTalukaId());
                }
                // Both coordinates are written as 0 for every entry; insertTawn is the method that
                // stores real coordinates.
                values.put("TAWN_Latitude", 0);
                values.put("TAWN_Longitude", 0);
                values.put("TAWN_TVCode", tawnData.getTVCode());
                values.put("TAWN_UPDATED_DATE", tawnData.getUpdatedDate());
                DB.insert("TABLE_TAWN", null, values);
            }
            DB.setTransactionSuccessful();
        } finally {
            DB.endTransaction();
        }
    }

    /**
     * Every district row, repeated loads included, in storage order.
     */
    public Cursor findAllDistricts() {
        return getReadableDatabase().rawQuery("SELECT  * FROM TABLE_DISTRICT", null);
    }

    public Cursor findAllDestinationNumbers() {
        return getReadableDatabase().rawQuery("SELECT  * FROM TABLE_DESTINATION_NUMBER", null);
    }

    /**
     * VILLAGE_Id is the primary key, so an id already stored makes insert return -1. The database
     * handle is closed afterwards, as in updateVillage.
     */
    public void insertVillage(String villageName, int districtId, int talukaId, int villageId, String stockUpdatedDate) {
        SQLiteDatabase DB = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("VILLAGE_Name", villageName);
        cv.put("VILLAGE_DistrictID", districtId);
        cv.put("VILLAGE_TalukaID", talukaId);
        cv.put("VILLAGE_Id", villageId);
        cv.put("VILLAGE_UPDATED_DATE", stockUpdatedDate);
        DB.insert("TABLE_VILLAGE", null, cv);
        // The helper opens a new handle on the next get call if this one is closed by then.
        DB.close();
    }

    /**
     * Same query as findDistrictsByStateId.
     */
    public Cursor findDistrictsByState(int stateId) {
        String query = "SELECT  * FROM TABLE_DISTRICT Where DISTRICT_STATEID = " + stateId;
        return getReadableDatabase().rawQuery(query, null);
    }

    public void dropTalukaTable() {
        getWritableDatabase().execSQL("DROP TABLE IF EXISTS TABLE_TALUKA");
    }

    /**
     * Same query as findDistrictsByState.
     */
    public Cursor findDistrictsByStateId(int stateId) {
        String query = "SELECT  * FROM TABLE_DISTRICT where DISTRICT_STATEID=" + stateId;
        return getReadableDatabase().rawQuery(query, null);
    }

    /**
     * DISTRICT_ID is the primary key, so an existing district makes this insert return -1 and
     * keeps the old name and division.
     */
    public void insertDistrictReport(int districtId, String districtName, int divisionId) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("DISTRICT_ID", districtId);
        values.put("DISTRICT_NAME", districtName);
        values.put("DISTRICT_DIVISIONID", divisionId);
        db.insert("TABLE_DISTRICT_REPORT", null, values);
    }

    public Cursor findDistrictByExactName(String districtName) {
        String query = "SELECT  * FROM TABLE_DISTRICT WHERE DISTRICT_NAME = ?";
        return getReadableDatabase().rawQuery(query, new String[]{String.valueOf(districtName)});
    }

    /**
     * The division id is bound as text. DISTRICT_DIVISIONID's INTEGER affinity converts "3" to 3,
     * so numeric text matches.
     */
    public Cursor findDistrictReportsByDivision(String divisionId) {
        String query = "SELECT  * FROM TABLE_DISTRICT_REPORT where DISTRICT_DIVISIONID=? ORDER BY DISTRICT_NAME ASC";
        return getReadableDatabase().rawQuery(query, new String[]{String.valueOf(divisionId)});
    }

    /**
     * Adds a row unconditionally, so it should run only when findDistrictSettingByPlotId returned
     * no row for this plot; otherwise updateDistrictSetting applies.
     */
    public void insertDistrictSetting(String settingFlag, double distance, String plotId) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("DISTRICT_SETTING_PLOTID", plotId);
        values.put("DISTRICT_SETTING_FLAG", settingFlag);
        values.put("DISTRICT_SETTING_GEO_DISTANCE", distance);
        db.insert("TABLE_DISTRICT_SETTING", null, values);
    }

    /**
     * Plot reports for one taluka, in storage order.
     */
    public Cursor findPlotReportsByTaluka(int talukaId) {
        String query = "SELECT  * FROM TABLE_PLOT_REPORT where TALUKA_ID = " + talukaId;
        return getReadableDatabase().rawQuery(query, null);
    }

    /**
     * IF EXISTS lets this run when the table is already gone. recreateTawnTable must follow before
     * any TABLE_TAWN access.
     */
    public void dropTawnTable() {
        getWritableDatabase().execSQL("DROP TABLE IF EXISTS TABLE_TAWN");
    }

    /**
     * Same query as findAllDistrictReports.
     */
    public Cursor findDistrictReportsSorted() {
        return getReadableDatabase().rawQuery("SELECT  * FROM TABLE_DISTRICT_REPORT ORDER BY DISTRICT_NAME ASC", null);
    }

    /**
     * Appends without a key check, so loading the same material twice produces repeated rows;
     * findDistinctMaterialsByPlotId removes them when reading.
     */
    public void insertMaterial(int materialId, String materailType, String plotId) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("MATERIAL_ID1", materialId);
        values.put("MATERIAL_TYPE1", materailType);
        values.put("PlotID", plotId);
        db.insert("TABLE_MATERIAL_MASTER", null, values);
    }

    /**
     * Plain text comparison on a VARCHAR column, as in findPlotSettingByPlotId. The query is
     * printed before it runs.
     */
    public Cursor findDistrictSettingByPlotId(String plotId) {
        SQLiteDatabase db = getReadableDatabase();
        String query = "SELECT * FROM TABLE_DISTRICT_SETTING where DISTRICT_SETTING_PLOTID=?";
        System.out.println(query);
        return db.rawQuery(query, new String[]{String.valueOf(plotId)});
    }

    /**
     * Parameters come longitude first, then latitude, and each goes to its matching column, so
     * callers must pass them in that order. loginId is stored as PLOTID. FLAG starts at 0, which
     * puts the photo in findPlotPhotosNotFlagged until updatePlotPhotoFlag sets 1.
     */
    public void insertPlotPhoto(long loginId, long userId, double lon, double lat, byte[] photo, String imageName) {
        SQLiteDatabase DB = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("USERID", userId);
        values.put("PLOTID", loginId);
        values.put("PHOTO", photo);
        values.put("LATITUDE", lat);
        values.put("LONGITUDE", lon);
        values.put("FLAG", 0);
        values.put("PHOTONAME", imageName);
        DB.insert("TABLE_PLOT_PHOTO", null, values);
    }

    public Cursor findAllTalukas() {
        return getReadableDatabase().rawQuery("SELECT  * FROM TABLE_TALUKA", null);
    }

    /**
     * Catches three forms of a missing state: NULL, empty text, and zero. '0' is converted to 0 by
     * the INTEGER column's affinity before comparing, while '' stays text and matches only rows
     * holding empty text.
     */
    public Cursor findDistrictsWithoutState() {
        return getReadableDatabase().rawQuery("SELECT  * FROM TABLE_DISTRICT where DISTRICT_STATEID IS NULL OR DISTRICT_STATEID = '' OR DISTRICT_STATEID = '0' ", null);
    }

    /**
     * Counterpart of updatePlotSetting for a plot with no row yet. Calling it again for the same
     * plot adds a second row.
     */
    public void insertPlotSetting(String settingFlag, double distance, String plotId) {
        SQLiteDatabase DB = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("PLOT_SETTING_FLAG", settingFlag);
        values.put("PLOT_SETTING_GEO_DISTANCE", distance);
        values.put("PLOT_SETTING_PLOTID", plotId);
        DB.insert("TABLE_PLOT_SETTING", null, values);
    }

    public Cursor findAllDistrictReports() {
        return getReadableDatabase().rawQuery("SELECT  * FROM TABLE_DISTRICT_REPORT ORDER BY DISTRICT_NAME ASC", null);
    }

    /**
     * CPLOT_ID is VARCHAR, so the plot id is matched as plain text. The inner join drops invoices
     * whose vehicle has no matching server id. Rows are sorted by invoice number, highest first.
     */
    public Cursor findInvoicesByPlotId(String plotId) {
        SQLiteDatabase db = getReadableDatabase();
        String query = "SELECT TABLE_INVOICE_DETAILS.INVOICE_NUMBER " +
                ",TABLE_VEHICLE_DETAILS.NEW_STATE " +
                ",TABLE_VEHICLE_DETAILS.NEW_DISTRICT , TABLE_VEHICLE_DETAILS.NEW_SERIES , " +
                "TABLE_VEHICLE_DETAILS.NEW_NUMBER , TABLE_VEHICLE_DETAILS.OLD_STATE , " +
                "TABLE_VEHICLE_DETAILS.OLD_NUMBER, TABLE_INVOICE_DETAILS.INVOICE_DATE, " +
                "TABLE_INVOICE_DETAILS.INVOICE_MATERIAL, TABLE_INVOICE_DETAILS.INVOICE_TIME " +
                "FROM TABLE_INVOICE_DETAILS INNER JOIN TABLE_VEHICLE_DETAILS ON INVOICE_VEHICLE_ID_REF" +
                "=VEHICLE_SERVER_ID where CPLOT_ID = ? " +
                "Order By INVOICE_NUMBER DESC ";
        System.out.println(query);
        return db.rawQuery(query, new String[]{String.valueOf(plotId)});
    }

    /**
     * The id is written as text, and the INTEGER PRIMARY KEY column stores "5" as the row id 5. An
     * id already present makes insert return -1.
     */
    public void insertState(int stateId, String stateName) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        // The string form is converted back to an integer because STATE_Id is the row id.
        values.put("STATE_Id", "" + stateId);
        values.put("STATE_NAME", stateName);
        db.insert("TABLE_STATE", null, values);
    }

    /**
     * Appends one district. Repeated calls for one DISTRICT_ID add repeated rows, since only
     * DISTRICT_NO is unique.
     */
    public void insertDistrict(String name, int districtId, int stateId) {
        SQLiteDatabase DB = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("DISTRICT_NAME", name);
        values.put("DISTRICT_ID", districtId);
        values.put("DISTRICT_STATEID", stateId);
        DB.insert("TABLE_DISTRICT", null, values);
    }

    /**
     * Same query as findVehicleByRegistration.
     */
    public Cursor findVehicleByRegistrationRaw(String newState, String newDistrict, String newSeries, String newNumber) {
        String query = "SELECT  * FROM TABLE_VEHICLE_DETAILS where NEW_STATE=? and NEW_DISTRICT=? and NEW_SERIES=? and NEW_NUMBER=?";
        return getReadableDatabase().rawQuery(query, new String[]{String.valueOf(newState), String.valueOf(newDistrict), String.valueOf(newSeries), String.valueOf(newNumber)});
    }

    /**
     * STOCK_Id is the primary key, so an existing stock is not replaced. Call clearStocks first to
     * reload the whole list.
     */
    public void insertStock(long stockId, String stockName, String stockUpdatedDate, int receiverFlag) {
        SQLiteDatabase DB = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("STOCK_Id", stockId);
        values.put("STOCK_Name", stockName);
        values.put("STOCK_UPDATED_DATE", stockUpdatedDate);
        values.put("STOCK_RECEIVER_FLAG_ID", receiverFlag);
        DB.insert("TABLE_STOCK", null, values);
    }

    /**
     * Same query as findVehicleByOldRegistration.
     */
    public Cursor findVehicleByOldRegistrationRaw(String oldState, String oldNumber) {
        String query = "SELECT  * FROM TABLE_VEHICLE_DETAILS where OLD_STATE=? and OLD_NUMBER=?";
        return getReadableDatabase().rawQuery(query, new String[]{String.valueOf(oldState), String.valueOf(oldNumber)});
    }

    /**
     * TALUKA_ID is the primary key here, so a repeated id makes insert return -1.
     */
    public void insertTalukaReport(int talukaId, String talukaName, int districtId) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("TALUKA_ID", talukaId);
        values.put("TALUKA_NAME", talukaName);
        values.put("DISTRICT_ID", districtId);
        db.insert("TABLE_TALUKA_REPORT", null, values);
    }

    public Cursor findAllOwnerDetails() {
        return getReadableDatabase().rawQuery("SELECT  * FROM TABLE_OWNER_DETAILS", null);
    }

    /**
     * TAWN_ID is the primary key, so an existing id is not replaced. updateTawn rewrites an
     * existing row.
     */
    public void insertTawn(long tawnId, String tawnName, int districtId, int talukaId,
                           double lat, double lon, String code, String updatedDate) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("TAWN_ID", tawnId);
        values.put("TAWN_NAME", tawnName);
        values.put("TAWN_DISTRICT_ID", districtId);
        values.put("TAWN_TALUKA_ID", talukaId);
        values.put("TAWN_Latitude", lat);
        values.put("TAWN_Longitude", lon);
        values.put("TAWN_TVCode", code);
        values.put("TAWN_UPDATED_DATE", updatedDate);
        db.insert("TABLE_TAWN", null, values);
    }

    /**
     * The material id is joined into the SQL and the plot id is bound as text against the VARCHAR
     * PlotID column.
     */
    public Cursor findMaterialByIdAndPlotId(int materialId, String plotId) {
        String query = "SELECT  * FROM TABLE_MATERIAL_MASTER where MATERIAL_ID1 = " + materialId + "  and PlotID =?";
        return getReadableDatabase().rawQuery(query, new String[]{String.valueOf(plotId)});
    }

    /**
     * The server id arrives from the caller, and COMPLAINT_FLAG always starts at 0.
     * findComplaintByServerId and updateComplaintStatus later key on that server id.
     */
    public void insertComplaintMaster(String serverId, String subject, String details, String dateTime, String status) {
        SQLiteDatabase DB = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("COMPLAINT_SUBJECT", subject);
        values.put("COMPLAINT_DETAILS", details);
        values.put("COMPLAINT_DATETIME", dateTime);
        values.put("COMPLAINT_SERVERID", serverId);
        values.put("COMPLAINT_STATUS", status);
        values.put("COMPLAINT_FLAG", 0);
        DB.insert("TABLE_COMPLAINT_MASTER", null, values);
    }

    /**
     * Matches the type across all plots, so several rows can come back.
     */
    public Cursor findMaterialByType(String materialType) {
        String query = "SELECT  * FROM TABLE_MATERIAL_MASTER where MATERIAL_TYPE1=?";
        return getReadableDatabase().rawQuery(query, new String[]{String.valueOf(materialType)});
    }

    /**
     * messageFlag decides whether the message is pending: 0 puts it in
     * findUnsentComplaintMessages, and updateComplaintMessageImages later sets it to 1. A null
     * image argument breaks the image columns' NOT NULL rule, so insert returns -1.
     */
    public void insertComplaintMessage(String serverId, String details, String dateTime,
                                       String sender, String sender_type, String flag, int messageFlag,
                                       String image1, String image2, String image3,
                                       String image4) {
        SQLiteDatabase DB = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("COMPLAINT_MESSAGE_DETAILS", details);
        values.put("COMPLAINT_MESSAGE_DATETIME", dateTime);
        values.put("COMPLAINT_MESSAGE_SERVERID", serverId);
        values.put("COMPLAINT_MESSAGE_SENDER", sender);
        values.put("COMPLAINT_MESSAGE_SENDER_TYPE", sender_type);
        // The flag argument is the value the per-complaint finder sorts messages by.
        values.put("COMPLAINT_MESSAGE_TRANSACTIONID", flag);
        values.put("COMPLAINT_MESSAGE_FLAG", messageFlag);
        values.put("COMPLAINT_MESSAGE_IMAGE1", image1);
        values.put("COMPLAINT_MESSAGE_IMAGE2", image2);
        values.put("COMPLAINT_MESSAGE_IMAGE3", image3);
        values.put("COMPLAINT_MESSAGE_IMAGE4", image4);
        DB.insert("TABLE_COMPLAINT_MESSAGE", null, values);
    }

    /**
     * Appends one invoice. INVOICE_ID grows with each call, and updateInvoice targets the largest
     * one. vehicleIdRef should hold a vehicle server id, or the invoice finders' joins leave the
     * row out.
     */
    public void insertInvoice(int invoiceNumber, int ownerIdRef, int vehicleIdRef, String invoiceDate, String invoiceTime, String invoiceValidityDate, String quantity, String plotId, String actualDistance, String invoiceValidityTime, String barcodeList, String district, String taluka, String village, String censusCode, String villageName, String material) {
        SQLiteDatabase DB = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("INVOICE_NUMBER", invoiceNumber);
        values.put("INVOICE_OWNER_ID_REF", ownerIdRef);
        values.put("INVOICE_VEHICLE_ID_REF", vehicleIdRef);
        values.put("INVOICE_DATE", invoiceDate);
        values.put("INVOICE_TIME", invoiceTime);
        values.put("INVOICE_VALIDITY_DATE", invoiceValidityDate);
        values.put("INVOICE_QTY", quantity);
        values.put("CPLOT_ID", plotId);
        values.put("INVOICE_ACTUAL_DIST", actualDistance);
        values.put("INVOICE_VALIDITY_TIME", invoiceValidityTime);
        values.put("INVOICE_BARCODE_LIST", barcodeList);
        values.put("INVOICE_DISTRICT", district);
        values.put("INVOICE_TALUKA", taluka);
        // The parameter named village goes to INVOICE_TOWN, while villageName goes to
        // INVOICE_VILLAGE_NAME.
        values.put("INVOICE_TOWN", village);
        values.put("INVOICE_CENSUS_CODE", censusCode);
        values.put("INVOICE_VILLAGE_NAME", villageName);
        values.put("INVOICE_MATERIAL", material);
        DB.insert("TABLE_INVOICE_DETAILS", null, values);
    }

    /**
     * Only rows with Flag exactly 0; a NULL Flag is not returned.
     */
    public Cursor findUnauthorizedPlotsNotFlagged() {
        return getReadableDatabase().rawQuery("SELECT  * FROM TABLE_UNAUTHORIZED_PLOT Where Flag = 0", null);
    }

    /**
     * DISTINCT collapses rows repeated across loads into one per id, type and plot combination.
     * The unary plus leaves the id values as they are.
     */
    public Cursor findDistinctMaterialsByPlotId(String plotId) {
        String query = "SELECT  DISTINCT +MATERIAL_ID1,MATERIAL_TYPE1,PlotID  FROM TABLE_MATERIAL_MASTER where PlotID=?";
        return getReadableDatabase().rawQuery(query, new String[]{String.valueOf(plotId)});
    }

    /**
     * Adds one row for this vehicle id and plot. The same vehicle id under another plot becomes a
     * separate row.
     */
    public void insertVehicleMaster(int vehicleId, String type, int brass, int distance, String plotId) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("VEHICLE_ID", vehicleId);
        values.put("VEHICLE_TYPE", type);
        values.put("VEHICLE_BRASS", brass);
        values.put("VEHICLE_DISTANCE", distance);
        values.put("PLOTID", plotId);
        db.insert("TABLE_VEHICLE_MASTER", null, values);
    }

    /**
     * Same query as findOwnerByPlotId.
     */
    public Cursor findOwnerByPlotIdQuery(String plotId) {
        String query = "SELECT  * FROM TABLE_OWNER_DETAILS where PLOT_ID=?";
        return getReadableDatabase().rawQuery(query, new String[]{String.valueOf(plotId)});
    }

    /**
     * Changes the status on every complaint with this server id; when no row matches, nothing is
     * written.
     */
    public void updateComplaintStatus(String serverId, String status) {
        SQLiteDatabase DB = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("COMPLAINT_STATUS", status);
        DB.update("TABLE_COMPLAINT_MASTER", values, "COMPLAINT_SERVERID=?", new String[]{String.valueOf(serverId)});
    }
}
