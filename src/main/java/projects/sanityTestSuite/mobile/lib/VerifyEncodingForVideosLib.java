/*
 * Checks that a campaign's video ad was encoded into a fixed set of file formats on the ad server.
 * VerifyEncodingForVideoAds chains three steps: it gets the playlist ad ref for the campaign, then
 * GetEncodedFormatsFromServerForVideoAds lists matching files over an SSH session and returns
 * their suffixes, then ValidateEncodedFormatsForVideoAds compares those suffixes with the expected
 * list. Results come back as strings prefixed "PASS-" or "FAIL-", and most exceptions are turned
 * into such strings, not propagated.
 */
package projects.sanityTestSuite.mobile.lib;

import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

import vlib.ExecuteCommands;
import vlib.MobileTestClass_Methods;

public class VerifyEncodingForVideosLib 
{
	/*Get encoded formats by using command line*/
	public static String GetEncodedFormatsFromServerForVideoAds(String playlist_ad_ref) throws JSchException, InterruptedException, IOException
	{
		System.out.println("Received PlayList_Ad_Ref: "+playlist_ad_ref);
		// Only the part before the first dot is kept, for example "abc123.mp4" becomes "abc123",
		// so the ref can be matched as a prefix of every encoded file name.
		if(playlist_ad_ref.contains("."))
		{
			System.out.println("Received PlayList_Ad_Ref contains . hence splitting this to get only ref: ");
			List<String> item = Arrays.asList(playlist_ad_ref.split("\\."));
			playlist_ad_ref=item.get(0).toString();

			System.out.println("Final PlayList_Ad_Ref: "+playlist_ad_ref);
		}

		String receivedEncodedVideoFormats=null;
		try 
		{
			// Configuration is loaded before the server, user and password properties are read; a
			// missing property makes toString throw, which the catch below logs, and the method
			// then returns null.
			MobileTestClass_Methods.InitializeConfiguration();
			String host = MobileTestClass_Methods.propertyConfigFile.getProperty("server").toString();
			String userName=MobileTestClass_Methods.propertyConfigFile.getProperty("serverUserName").toString();
			String password=MobileTestClass_Methods.propertyConfigFile.getProperty("serverPassword").toString();

			Session session = null; 
			
			session=ExecuteCommands.CreateSession(userName, password, host);
			//quote the ref for the shell so it is passed as a single literal argument
			String quotedRef="'"+playlist_ad_ref.replace("'", "'\\''")+"'";
			// Each file name containing the ref is split on the ref, and awk prints " , " plus the
			// remainder. Example: ref "abc" and file "abc_hq.mp4" give the line " , _hq.mp4 ". The
			// comma-separated output is what the validator splits.
			String getFileCount="ls /var/www/ads/files/videos/| grep "+quotedRef+" | awk -F "+quotedRef+" '{print \" , \"$2\" \"}'";
			
			//get formats in which videos are encoded
			receivedEncodedVideoFormats = ExecuteCommands.ExecuteCommandUsingJschReturnsOutput(session, getFileCount);
			System.out.println("Command output is : ");
			System.out.println(receivedEncodedVideoFormats);
			ExecuteCommands.EndSession(session);

		} 
		catch(JSchException e) {
			// Failures are only logged, so the returned value stays null unless the command had
			// already produced output.
			System.out.println("JSchException handled by method: VerifyEncoding. "+e.getMessage());
		}
		catch(Exception e) {
			System.out.println("Exception handled by method: VerifyEncoding. "+e.getMessage());
		}
		return receivedEncodedVideoFormats;
	}
	
	/*Compare encoded formats received from server with the expected formats*/
	public static String ValidateEncodedFormatsForVideoAds(String receivedEncodedVideoFormats, String video_File_Format) 
	{
		try 
		{
			String enter = System.getProperty("line.separator");	
			String formatsNotEncoded="",expectedFormats="",unexpectedEncodedFormats ="";
			
			String expectedEncodedVideoFormats[];
			// Exactly 14 expected suffixes; each received entry must equal one of them ignoring
			// case, and each must appear somewhere in the server output.
			expectedEncodedVideoFormats = new String[]{"_3.3gp", "_a.mp4", ".flv", "_hq.3gp", "_hq.mp4", "_lq.3gp", "_lq.mp4", "_mq.3gp", ".ogg", "_rtsp.mp4", "_s.mp4" , ".VDO", "_w.avi", ".webm"};
			
			// Joining lines and trimming turns " , _hq.mp4 \n , _lq.mp4 \n" into ", _hq.mp4  ,
			// _lq.mp4". Splitting on commas then gives "", " _hq.mp4  " and " _lq.mp4", and the
			// leading blank is skipped below. A null input throws here and ends up in the FAIL-
			// catch.
			receivedEncodedVideoFormats=receivedEncodedVideoFormats.replaceAll("\n","").trim();
			System.out.println("String receivedEncodedVideoFormats: "+receivedEncodedVideoFormats);
			
			List<String> receivedEncodedVideoFormatsList = Arrays.asList(receivedEncodedVideoFormats.split(","));
			
			boolean flag=false;
			for(int i=0;i<receivedEncodedVideoFormatsList.size();i++)
			{
				//skip blank values
				if(!receivedEncodedVideoFormatsList.get(i).equalsIgnoreCase(""))
				{
					// The flag is reset for each received entry and becomes true only when the
					// last expected suffix is reached without a match. A match breaks out early
					// and leaves it false.
					flag=false;
					for(int j=0; j < expectedEncodedVideoFormats.length; j++)
					{
						if(receivedEncodedVideoFormatsList.get(i).trim().equalsIgnoreCase(expectedEncodedVideoFormats[j]))
						{
							System.out.println("Expected encoded format: "+receivedEncodedVideoFormatsList.get(i).trim()+" is found.");
							break;
						}
						else if(j==expectedEncodedVideoFormats.length-1)
						{
							flag=true;
						}
					}
					if(flag==true)
					{
						// Each unmatched suffix is appended with a trailing ", " and reported
						// later as unexpected.
						unexpectedEncodedFormats=unexpectedEncodedFormats+receivedEncodedVideoFormatsList.get(i).trim()+ ", ";
						System.out.println("Unexpected encoded format: "+receivedEncodedVideoFormatsList.get(i).trim()+" is found.");
					}
				}
			}
			
			for(int i=0; i < expectedEncodedVideoFormats.length; i++)
			{
				// A substring test against the whole joined output, not an exact per-entry match,
				// so a suffix counts as present if it occurs anywhere in the text.
				if(receivedEncodedVideoFormats.contains(expectedEncodedVideoFormats[i]))
				{
					System.out.println("Expected encoded format: "+expectedEncodedVideoFormats[i]+" is found.");
				}
				else
				{
					//expected file format array is not properly encoded/not created.
					formatsNotEncoded = formatsNotEncoded+expectedEncodedVideoFormats[i]+ ", ";
					System.out.println("Expected encoded format: "+expectedEncodedVideoFormats[i]+" is not found.");
				}
				
				//creating this to ensure how many Expected video formats are there
				expectedFormats = expectedFormats+expectedEncodedVideoFormats[i]+ ", ";
			}
			
			// Four outcomes: nothing missing and nothing extra gives PASS. Otherwise FAIL names
			// the missing suffixes, the extra ones, or both.
			if(formatsNotEncoded.equalsIgnoreCase("") && unexpectedEncodedFormats.equalsIgnoreCase(""))
			{
				System.out.println("All expected encoded formats: "+expectedFormats+" were found.");
				return "PASS-All expected encoded formats: "+expectedFormats+" were found.";
			}
			else if(!formatsNotEncoded.equalsIgnoreCase("") && unexpectedEncodedFormats.equalsIgnoreCase(""))
			{
				System.out.println("Expected encoded video formats: "+formatsNotEncoded+ " were not found.");
				return "FAIL-Expected encoded video formats: "+formatsNotEncoded+ " were not found.";
			}
			else if(formatsNotEncoded.equalsIgnoreCase("") && !unexpectedEncodedFormats.equalsIgnoreCase(""))
			{
				System.out.println("Unexpected encoded video formats: "+unexpectedEncodedFormats+" were found.");
				return "FAIL-Unexpected encoded video formats: "+unexpectedEncodedFormats+ " were found.";
			}
			else
			{
				System.out.println("Unexpected encoded video formats: "+unexpectedEncodedFormats+" were found.");
				System.out.println("Expected encoded video formats: "+formatsNotEncoded+ " were not found.");
				// Both lists are joined with the platform line separator taken at the start of the
				// method.
				return "FAIL-Expected encoded video formats: "+formatsNotEncoded+ " were not found."+enter+"Unexpected encoded video formats: "+unexpectedEncodedFormats+" were found.";
			}
			
		}
		catch(Exception e) 
		{
			System.out.println("Exception handled by method ValidateEncodedVideoFormats. "+e.getMessage());
			// Any exception, including one from a null input, becomes a FAIL- string carrying the
			// exception message.
			return "FAIL-"+e.getMessage();
		}
	}
	
	/**
	 * The steps run in order: ref lookup, server listing, validation. Each step uses the previous
	 * step's result, and any exception escaping them is returned as a FAIL- string.
	 */
	public static String VerifyEncodingForVideoAds(String campaignName, String video_File_Format) throws ClassNotFoundException, SQLException, JSchException, InterruptedException, IOException 
	{
		try
		{
			String playlist_ad_ref=CampaignChannel_DBValidationLib.GetPlaylist_Ad_Ref(campaignName);
			String receivedEncodedVideoFormats=GetEncodedFormatsFromServerForVideoAds(playlist_ad_ref);
			return ValidateEncodedFormatsForVideoAds(receivedEncodedVideoFormats, video_File_Format);
		} 
		catch(JSchException e) 
		{
			System.out.println("JSchException handled by method VerifyEncodedVideoFormats. "+e.getMessage());
			return "FAIL-"+e.getMessage();
		}
		catch(Exception e) 
		{
			System.out.println("Exception handled by method VerifyEncodedVideoFormats. "+e.getMessage());
			return "FAIL-"+e.getMessage();
		}
	}
}
