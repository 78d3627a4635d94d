package com.jalvinex.sf.common.util;

import com.jalvinex.sf.common.InvalidLicenseKeyException;
import com.jalvinex.sf.common.InvalidLicenseKeyFormatException;
import com.jalvinex.sf.common.NoLicenseKeyException;
import com.jalvinex.sf.common.configuration.SfPaths;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * SourceForge Enterprise Edition
 * License file utility
 */
public class LicenseUtil {


    private static final String LICENSE_FILE_NAME = "sflicense.txt";


    private static final String DEFAULT_USER_LIMIT = Integer.toString( 10 );


    private static final String DEFAULT_REGISTERED_NAME = "Not Registered";


    /**
     * Fetches the license key, then validates and returns its values
     * @return the license values
     * @throws InvalidLicenseKeyFormatException if the license is not validly formatted
     * @throws NoLicenseKeyException if no license is found
     */
    public static Map getValueMapFromLicense() throws InvalidLicenseKeyFormatException, NoLicenseKeyException {
        // The file is read on every call, so a key written by setLicense takes effect on the next
        // call with no reload step.
        String licenseKey = getLicenseKey();
        if ( StringUtil.isEmpty( licenseKey ) ) {
            throw new NoLicenseKeyException();
        }
        return validateFormatAndRetrieveLicenseKeyValues( licenseKey );
    }


    /**
     * Returns the license key for this instance of SourceForge Enterprise
     * Edition
     * @return the license key, or the empty string if none is found
     */
    public static String getLicenseKey() {
        FileInputStream fileInputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;

        String license = "";
        try {
            File file = new File( SfPaths.dataEtcPath( LICENSE_FILE_NAME ) );
            fileInputStream = new FileInputStream( file );
            inputStreamReader = new InputStreamReader( fileInputStream );
            bufferedReader = new BufferedReader( inputStreamReader );
            // Only the first line is read, so anything after a line break is ignored. On an empty
            // file readLine returns null, so the result can be null rather than the empty string.
            license = bufferedReader.readLine();
        }
        catch ( IOException e ) {
            // don't log license display errors
        }
        finally {
            FileUtil.close( bufferedReader );
            FileUtil.close( inputStreamReader );
            FileUtil.close( fileInputStream );
        }
        return license;
    }


    /**
     * Returns a default valueMap
     * @return a Map instance keyed by String keys with String values, with
     * suitable defaults
     */
    public static Map getDefaultValueMap() {
        Map map = new HashMap();
        map.put( "RegisteredNumAlmUsers", DEFAULT_USER_LIMIT );
        map.put( "RegisteredNumScmUsers", "0" );
        map.put( "RegisteredTo", DEFAULT_REGISTERED_NAME );
        map.put( "RegisteredMachineIdentifier", determineMachineIdentifier() );
        return map;
    }


    /**
     * Returns an identifier for the machine.
     * @return identifier for the machine, or null if none could be determined
     */
    public static String determineMachineIdentifier() {
        // Keys whose identifier equals this value pass isValidMachineIdentifier. It also fills the
        // unlicensed defaults, so those match this machine.
        return NetworkUtil.ipAddress();
    }


    /**
     * Validates the licenseKey for correctness and returns the values of the elements in the licenseKey
     * @param licenseKey the license key to retrieve values from
     * @return the values of the elements in the licenseKey
     * @throws InvalidLicenseKeyFormatException
     *                                  if the licenseKey does not contain even
     *                                  the correct number of elements
     */
    private static Map validateFormatAndRetrieveLicenseKeyValues( String licenseKey ) throws
            InvalidLicenseKeyFormatException {
        if ( StringUtil.isEmpty( licenseKey ) ) {
            throw new InvalidLicenseKeyFormatException();
        }

        // strip out the "note" section of the license key
        licenseKey = licenseKey.substring( licenseKey.lastIndexOf( ":" ) + 1 ).trim();

        String decryptedLicenseKey;
        try {
            decryptedLicenseKey = DecryptLicenseUtil.decryptLicenseKey( licenseKey );
        }
        catch ( Exception e ) {
            // Any decryption failure is reported as a format error, so callers never see the
            // underlying cause.
            throw new InvalidLicenseKeyFormatException();
        }

        // Fields are split on colons, so no decrypted value, including the registered name, can
        // contain one.
        String[] licenseKeyElements = decryptedLicenseKey.split( ":" );

        boolean fiveElements = licenseKeyElements.length == 5;
        boolean fourElements = licenseKeyElements.length == 4;

        if ( !fiveElements && !fourElements ) {
            throw new InvalidLicenseKeyFormatException();
        }

        for ( String licenseKeyElement : licenseKeyElements ) {
            if ( StringUtil.isEmpty( licenseKeyElement ) ) {
                throw new InvalidLicenseKeyFormatException();
            }
        }

        int licenseKeyElementsIndex = 0;
        int almLabelLength = ( "ALM" + "=" ).length();
        Integer registeredNumAlmUsersInt;
        String registeredNumAlmUsersStr = null;

        if ( fiveElements ) {
            // The first four characters are dropped without checking that they spell the label.
            // For example, "ALM=25" gives 25.
            registeredNumAlmUsersStr = licenseKeyElements[licenseKeyElementsIndex++].substring( almLabelLength );
        }
        else {
            // fourElements is true
            registeredNumAlmUsersStr = licenseKeyElements[licenseKeyElementsIndex++];
        }
        try {
            registeredNumAlmUsersInt = Integer.valueOf( registeredNumAlmUsersStr );
        }
        catch ( NumberFormatException e ) {
            throw new InvalidLicenseKeyFormatException();
        }

        int scmLabelLength = ( "SCM" + "=" ).length();
        Integer registeredNumScmUsersInt;
        // Four-field keys have no SCM count, so it stays 0.
        String registeredNumScmUsersStr = "0";
        if ( fiveElements ) {
            registeredNumScmUsersStr = licenseKeyElements[licenseKeyElementsIndex++].substring( scmLabelLength );
        }
        try {
            registeredNumScmUsersInt = Integer.valueOf( registeredNumScmUsersStr );
        }
        catch ( NumberFormatException e ) {
            throw new InvalidLicenseKeyFormatException();
        }

        String expirationDateStr = licenseKeyElements[licenseKeyElementsIndex++];

        String registeredToStr = licenseKeyElements[licenseKeyElementsIndex++];

        String machineIdentifierStr = licenseKeyElements[licenseKeyElementsIndex];

        Map map = new HashMap();
        // Counts are stored as parsed integers turned back to text, so "007" is stored as "7".
        map.put( "RegisteredNumAlmUsers", registeredNumAlmUsersInt.toString() );
        map.put( "RegisteredNumScmUsers", registeredNumScmUsersInt.toString() );
        map.put( "RegisteredTo", registeredToStr );
        map.put( "RegisteredMachineIdentifier", machineIdentifierStr );
        map.put( "ExpirationDate", expirationDateStr );
        return map;
    }


    /**
     * Sets (or resets) the license key of the SourceForge Enterprise Edition server.
     * @param licenseKey The (correctly formatted) license key
     * @throws java.io.IOException
     * @throws InvalidLicenseKeyFormatException
     *          in the event of something like: 'Not enough elements'
     * @throws InvalidLicenseKeyException
     *          in the event of something like: 'Wrong IP address'
     */
    public static void setLicense( String licenseKey ) throws IOException, InvalidLicenseKeyFormatException,
            InvalidLicenseKeyException {
        if ( StringUtil.isEmpty( licenseKey ) ) {
            licenseKey = "";
        }
        else {
            // Validation runs before the existing file is touched, so a rejected key leaves the
            // current license in place.
            Map map = validateFormatAndRetrieveLicenseKeyValues( licenseKey );
            String machineIdentifier = (String)map.get( "RegisteredMachineIdentifier" );

            if ( !isValidMachineIdentifier( machineIdentifier ) ) {
                throw new InvalidLicenseKeyException();
            }
        }

        FileWriter fileWriter = null;
        BufferedWriter bufferedWriter = null;
        File file = new File( SfPaths.dataEtcPath( LICENSE_FILE_NAME ) );
        // The old file is removed first, so an empty key leaves no file and getLicenseKey then
        // returns the empty string.
        if ( file.exists() ) {
            file.delete();
        }
        if ( StringUtil.isEmpty( licenseKey ) ) {
            // don't write an empty file, just leave it deleted
            return;
        }
        try {
            fileWriter = new FileWriter( file );
            bufferedWriter = new BufferedWriter( fileWriter );
            bufferedWriter.write( licenseKey );
        }
        finally {
            // The buffered writer is closed first so its buffer is flushed into the file writer
            // before that closes.
            FileUtil.close( bufferedWriter );
            FileUtil.close( fileWriter );
        }
    }


    /**
     * Returns true if the input addressToCheck matches the ip address for the
     * machine. This will return false for the localhost address.
     * @param addressToCheck the address of the machine to check
     * @return true if the input addressToCheck matches the ip address for the
     *         machine, false otherwise
     */
    public static boolean isValidMachineIdentifier( String addressToCheck ) {
        String currentAddress = determineMachineIdentifier();

        // A missing or loopback address never validates, so no non-empty key can be stored on such
        // a machine.
        if ( currentAddress == null || "127.0.0.1".equals( currentAddress ) ) {
            return false;
        }

        return currentAddress.equals( addressToCheck );
    }
}
