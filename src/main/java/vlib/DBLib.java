/*
 * Turns off a channel's run_untargeted flag, which is stored inside the JSON text of
 * channel_settings.additional_settings. It reads the current text first so that its other keys
 * survive, then either updates the existing row or inserts a new one. The caller gets a PASS or
 * FAIL line instead of an exception.
 */
package vlib;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import com.mysql.jdbc.Connection;

/*
 * Direct changes of the platform's settings in the main DB (adplatform).
 */
public class DBLib {

	// Turns off the RON (run untargeted campaigns) setting of a channel: "run_untargeted":false in
	// channel_settings.additional_settings (JSON text); the channel_settings row is inserted if missing.
	@SuppressWarnings("unchecked")
	public static String ChangeChannelRONSettingFalse(String channelId) {
		String result;
		Connection con = null;
		try {
			con = MobileTestClass_Methods.CreateSQLConnection();

			// settings stays null both when the channel has no row and when the column is SQL
			// NULL; only rowExists tells these two cases apart.
			String settings = null;
			boolean rowExists = false;
			PreparedStatement selectStmt = con.prepareStatement("SELECT additional_settings FROM channel_settings WHERE channel_id = ?");
			selectStmt.setString(1, channelId);
			ResultSet rs = selectStmt.executeQuery();
			if (rs.next()) {
				rowExists = true;
				settings = rs.getString(1);
			}
			rs.close();
			selectStmt.close();

			JSONObject settingsJSON = new JSONObject();
			// Null or blank text starts from an empty object; text that is not a JSON object fails
			// the cast and ends up in the FAIL branch.
			if (settings != null && !settings.trim().isEmpty()) {
				settingsJSON = (JSONObject) new JSONParser().parse(settings);
			}
			settingsJSON.put("run_untargeted", false);

			PreparedStatement writeStmt;
			if (rowExists) {
				writeStmt = con.prepareStatement("UPDATE channel_settings SET additional_settings = ? WHERE channel_id = ?");
			} else {
				writeStmt = con.prepareStatement("INSERT INTO channel_settings (additional_settings, channel_id) VALUES (?, ?)");
			}
			// Both statements put the settings first and the channel id second, so the INSERT
			// lists its columns in that order.
			writeStmt.setString(1, settingsJSON.toJSONString());
			writeStmt.setString(2, channelId);
			writeStmt.executeUpdate();
			writeStmt.close();

			result = "PASS: RON setting (run_untargeted) is set to false for channel id: " + channelId + " \n";
		} catch (Exception e) {
			result = "FAIL: RON setting (run_untargeted) couldn't be set to false for channel id: " + channelId + ". " + e.getMessage() + " \n";
		} finally {
			// A failure to close is only printed, so the PASS or FAIL result is still returned.
			try {
				if (con != null) {
					con.close();
				}
			} catch (Exception e) {
				System.out.println("Couldn't close the DB connection: " + e.getMessage());
			}
		}
		System.out.println(result);
		return result;
	}
}
