/*
 * Wraps a prebuilt SQLCipher database holding categories, image questions and a settings table,
 * shared through one instance from getInstance. On construction it works out the app's database
 * folder and, if the file is not there yet, copies it from a raw resource. Each public method
 * opens the database with the password taken from MainActivity, runs its query or update, and
 * closes it again before returning. Settings are kept as rows in datasetting: the score in row 1,
 * the help count in row 6 and a version value. Question progress is kept in the answered column of
 * the image table.
 */
package com.telriro.tebakgambarterbaru.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Build;
import android.util.Log;

import com.telriro.tebakgambarnew.R;
import com.telriro.tebakgambarterbaru.MainActivity;
import com.telriro.tebakgambarterbaru.model.Category;
import com.telriro.tebakgambarterbaru.model.Question;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class GameDatabase extends SQLiteOpenHelper {


    /**
     * Shared instance created by getInstance; the public query methods go through this field
     * rather than this, so they rely on getInstance having run.
     */
    private static GameDatabase instance;
    /**
     * Set by onUpgrade and never changes the schema.
     */
    private boolean upgraded = false;
    /**
     * Static and rewritten by both the constructor and resetDatabase, so the two must compute the
     * same folder.
     */
    private static String dbPath = "";
    private static String dbName = "gambar.db";//DATABASE NAME
    private final Context context;
    private static final String TAG = "a";
    private ArrayList<Category> categories = new ArrayList<>();
    /**
     * Password passed to every getWritableDatabase call in the query methods.
     */
    public static final String dbPassword = MainActivity.appKey;


    public GameDatabase(Context context) {
        super(context, dbName, null, 1);
        // Newer platforms report the data folder directly; older ones build the usual
        // /data/data/<package>/databases/ path by hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            dbPath = context.getApplicationInfo().dataDir + "/databases/"; //DATABASE PATH if in internal memory
        } else {
            dbPath = "/data/data/" + context.getPackageName() + "/databases/"; //DATABASE PATH
        }
        this.context = context;
        // Must run after dbPath and context are set, because the copy uses both.
        copyDatabaseIfMissing();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The helper is built with version 1, so this only flags the case and leaves the copied
        // tables as they are.
        if (newVersion > oldVersion) {
            upgraded = true;
        }
    }

    /**
     * Reads the answered count for one category from the view v_total_gambar_terjawab_2, giving 0
     * when the view has no row for it. It uses the caller's open handle and does not close it.
     */
    private float getTotalAnswered(SQLiteDatabase db, int mId){
        String[] columns = {"total_terjawab2"};
        String selection = "mId=?";
        String[] selectionArgs = {String.valueOf(mId)};
        Cursor cursor = db.query("v_total_gambar_terjawab_2", columns, selection, selectionArgs, null, null,null);

        int totalAnsweredColumnIndex = cursor.getColumnIndex("total_terjawab2");
        float totalAnswered = 0;

        if(cursor.moveToNext()) {
            totalAnswered = cursor.getFloat(totalAnsweredColumnIndex);
        }
        cursor.close();
        return totalAnswered;
    }

    /**
     * Synchronized so two threads calling at once cannot each build a helper and copy the file
     * twice.
     */
    public static synchronized GameDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new GameDatabase(context);
        }
        return instance;
    }

    private void copyDatabaseIfMissing() {
        boolean dbExist = databaseExists();
        if (!dbExist) {
            // Opening and closing first lets the helper create the database file and its folder,
            // which the copy then overwrites with the bundled data.
            this.getWritableDatabase("2");
            this.close();
            try {
                copyDatabaseFromRaw();
            } catch (IOException e) {
                // Any copy failure is raised as an Error, so the constructor cannot return with a
                // half-written file unreported.
                throw new Error("ErrorCopyingDataBase");
            }
        }
    }

    //Check database already exist or not
    private boolean databaseExists() {
        // Only checks that a file exists at the path; its contents are not examined.
        File dbFile = new File(dbPath +dbName);
        return dbFile.exists();
    }

    //Copy database from raw resources on first run
    private void copyDatabaseFromRaw() throws IOException {
        // resources inside 'raw' folder
        String outFileName = dbPath +dbName;

        // Both streams are closed when the copy ends, also when it fails.
        try (InputStream mInput = context.getResources().openRawResource(R.raw.gambar);
             OutputStream mOutput = new FileOutputStream(outFileName)) {
            // Copies in 1 KB chunks until read reports no more bytes.
            byte[] mBuffer = new byte[1024];
            int mLength;
            while ((mLength = mInput.read(mBuffer)) > 0) {
                mOutput.write(mBuffer, 0, mLength);
            }

            mOutput.flush();
        }
    }

    public int getScore(){
        // 10 is returned when the row is missing or any step throws.
        int score = 10;
        try {

            SQLiteDatabase myDatabase = instance.getWritableDatabase(dbPassword);
            Cursor cursor = myDatabase.rawQuery("select value from datasetting where name = \"score\" and id = 1", null);

            if (cursor.moveToNext()) {
                // The value is stored as text and parsed to int here, so a non-numeric value lands
                // in the catch and the default of 10 is kept.
                score = Integer.valueOf(cursor.getString(cursor.getColumnIndex("value")));

            }
            cursor.close();
            myDatabase.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return score;
    }

    public int addScore(int answerBonusScore){
        // Every correct answer is worth 10 plus the bonus: with a bonus of 5 and a stored score of
        // 40, the new score is 40 + 15 = 55.
        answerBonusScore += 10;
        // getScore opens and closes its own handle, so it has to finish before the update opens a
        // fresh one below.
        int score = getScore();
        score += answerBonusScore;

        try {
            ContentValues values = new ContentValues();
            values.put("value", score);


            String selection = "id = ? ";

            String[] args = { "1" };
            try {

                SQLiteDatabase myDatabase = instance.getWritableDatabase(dbPassword);
                // The new total is written to row id 1 of datasetting, the row getScore reads.
                int result = myDatabase.update("datasetting", values, selection, args);
                myDatabase.close();

                if (result == -1) {
                    Log.d(TAG, "Failed Update");
                } else {
                    Log.d(TAG, "Success Update");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the computed score whether or not the write went through.
        return score;
    }

    public void markAnswered(String currentQuestionStatus, List<Question> questions, int currentQuestionPosition) {
        SQLiteDatabase database = instance.getWritableDatabase(dbPassword);
        ContentValues values = new ContentValues();
        // Only the statuses "1" and "2" are mapped into the answered column.
        if (currentQuestionStatus.equals("1")) {
            values.put("answered", "1");
        } else if (currentQuestionStatus.equals("2")) {
            values.put("answered", "2");
        }

        String whereClause = "mId=?";
        // The row is chosen by the id of the question at the given position, so the position must
        // be valid for the list.
        String[] whereArgs = {String.valueOf(questions.get(currentQuestionPosition).getId())};
        database.update("image", values, whereClause, whereArgs);
        database.close();
    }

    public ArrayList<Category> getCategories() {
        // Replaces the cached list on every call rather than appending to the old one.
        categories = new ArrayList<>();
        SQLiteDatabase myDatabase = instance.getWritableDatabase(dbPassword);
        String[] columns = {"mId", "name", "total_soal", "total_terjawab"};

        Cursor cursor = myDatabase.query("v_category", columns, null, null, null, null, null);

        int mIdColumnIndex = cursor.getColumnIndex("mId");
        int nameColumnIndex = cursor.getColumnIndex("name");
        int totalColumnIndex = cursor.getColumnIndex("total_soal");

        while (cursor.moveToNext()) {
            int mId = cursor.getInt(mIdColumnIndex);
            String name = cursor.getString(nameColumnIndex);
            float total = cursor.getFloat(totalColumnIndex);
            // Runs a second query on the same open handle, so it has to come before the database
            // is closed below.
            float correct = getTotalAnswered(myDatabase, mId);
            Category category = new Category(mId,name, total, correct);
            categories.add(category);
        }

        cursor.close();
        myDatabase.close();
        return categories;

    }

    /**
     * Counts rows in the category whose answered value is anything other than 1, so rows marked 0
     * or 2 are both counted.
     */
    public int countUnanswered(int mId){
        int totalUnAnswered;
        SQLiteDatabase myDatabase = instance.getWritableDatabase(dbPassword);
        Cursor unAnsweredCursor = myDatabase.rawQuery("select * from image where " +
                "(answered is not 1 ) and idCategory = " + mId, null);
        totalUnAnswered = unAnsweredCursor.getCount();

        unAnsweredCursor.close();
        myDatabase.close();
        return totalUnAnswered;
    }

    /**
     * Returns a category's questions with answered = 0; only when there are none does it return
     * those with answered = 2 instead, and an empty list if both are empty.
     */
    public  List<Question> getImages(int mId) {
        SQLiteDatabase myDatabase = instance.getWritableDatabase(dbPassword);
        Cursor cursor;
        String[] columns = {"mId", "name", "answered", "url", "Creator", "ByLink", "License"};
        String selection = "idCategory = ? AND " +
                "answered= ?";
        String[] selectionArgs = {String.valueOf(mId), "0"};

        cursor = myDatabase.query("image", columns, selection, selectionArgs, null, null, null);

        int mIdColumnIndex = cursor.getColumnIndex("mId");
        int nameColumnIndex = cursor.getColumnIndex("name");
        int isAnsweredColumnIndex = cursor.getColumnIndex("answered");
        int urlColumnIndex = cursor.getColumnIndex("url");
        int creatorColumnIndex = cursor.getColumnIndex("Creator");
        int byLinkColumnIndex = cursor.getColumnIndex("ByLink");
        int licenseColumnIndex = cursor.getColumnIndex("License");

        List<Question> questions = new ArrayList<>();

        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                int imageId = cursor.getInt(mIdColumnIndex);
                String imageName = cursor.getString(nameColumnIndex);
                int isAnswered = cursor.getInt(isAnsweredColumnIndex);
                String link = cursor.getString(urlColumnIndex);
                String creator = cursor.getString(creatorColumnIndex);
                String byLink = cursor.getString(byLinkColumnIndex);
                String license = cursor.getString(licenseColumnIndex);

                Question q = new Question(imageId, imageName, link, isAnswered, creator, byLink, license);
                questions.add(q);
            }
            Log.d(TAG, "NOT_YET_ANSWERED: " + questions.size());
        } else if (questions.size() <= 0) {
            String[] selectionArgs2 = {String.valueOf(mId), "2"};
            Log.d(TAG, "PASSED: Prepare Cursor Check");
            cursor.close();
            // Same table, columns and selection with only the answered value changed, so the
            // column indexes read from the first cursor still apply.
            cursor = myDatabase.query("image", columns, selection, selectionArgs2, null, null, null);
            Log.d(TAG, "PASSED: Cursor Exec");
            questions = new ArrayList<>();
            while (cursor.moveToNext()) {

                int imageId = cursor.getInt(mIdColumnIndex);
                String imageName = cursor.getString(nameColumnIndex);
                int isAnswered = cursor.getInt(isAnsweredColumnIndex);
                String link = cursor.getString(urlColumnIndex);
                String creator = cursor.getString(creatorColumnIndex);
                String byLink = cursor.getString(byLinkColumnIndex);
                String license = cursor.getString(licenseColumnIndex);

                Question q = new Question(imageId, imageName, link, isAnswered, creator, byLink, license);
                questions.add(q);
            }
            Log.d(TAG, "PASSED: " + questions.size());

        }
        if(questions.size() > 0) {
            Log.d(TAG, "Memulai load data level, Jumlah soal :" + questions.size() + " IsAnswered: " + questions.get(0).getIsAnswered());
        } else
            Log.d(TAG, "IMAGE LIST KOSONG");
        cursor.close();
        myDatabase.close();
        return  questions;
    }

    public int getHelpCount() {
        int count = 0;
        SQLiteDatabase database = instance.getWritableDatabase(dbPassword);
        // The help count is the datasetting row named "bantuan" with id 6; 0 is returned when no
        // such row exists.
        Cursor cursor = database.rawQuery("select value from datasetting where name = \"bantuan\" and id = 6", null);
        if (cursor.moveToNext()) {
            count = Integer.valueOf(cursor.getString(cursor.getColumnIndex("value")));
        }
        cursor.close();
        database.close();

        return count;
    }

    public int setHelpCount(int count) {

        ContentValues values = new ContentValues();
        values.put("value", count);

        String selection = "id = ? ";
        // Writes to the same row id 6 that getHelpCount reads.
        String[] args = {"6"};
        int result = -1;
        try {
            SQLiteDatabase database = instance.getWritableDatabase(dbPassword);
            result = database.update("datasetting", values, selection, args);
            database.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (result == -1) {
            Log.d(TAG, "Failed Update");
        } else {
            Log.d(TAG, "Success Update");
        }
        // Returns the count it was given, not the update result.
        return count;
    }

    public String getVersionName(){
        String versionName = "2.0";
        // Reads the first row that matches either condition, falling back to "2.0" when there is
        // none.
        String query = "select value from datasetting where name = \"versionName\" or id = " + 7;

        SQLiteDatabase database = instance.getWritableDatabase(dbPassword);
        Cursor cursor = database.rawQuery(query, null);
        Log.d("MainBinatangActivity", "Prepare version: " + query);
        if (cursor.moveToNext()) {
            Log.d("MainBinatangActivity", "Get version");
            versionName = cursor.getString(cursor.getColumnIndex("value"));
        }
        Log.d("MainBinatangActivity", "End version");
        cursor.close();
        database.close();


        return versionName;
    }

    public String getAppVersion(Context context) {

        String appVersion = "2.0";
        try {
            // Takes the version name from the installed package rather than from the database,
            // falling back to "2.0" if the lookup throws.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = packageInfo.versionName;
        } catch (Exception e){
            e.printStackTrace();
        }
        return appVersion;
    }

    public void resetDatabase(Context context) {

        // Recomputes the folder the same way as the constructor, so the deleted file is the one
        // the constructor copied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            dbPath = context.getApplicationInfo().dataDir + "/databases/"; //DATABASE PATH if in internal memory
        } else {
            dbPath = "/data/data/" + context.getPackageName() + "/databases/"; //DATABASE PATH
        }
        String dbFullPath = dbPath + dbName;
        // Deletes the database file. The next construction of a helper then finds no file and
        // copies the bundled one again.
        context.deleteDatabase(dbFullPath);
    }
}
