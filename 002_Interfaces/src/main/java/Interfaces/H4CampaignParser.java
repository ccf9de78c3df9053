package Interfaces;

import Utility.MyThread;
import Utility.Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.locks.ReentrantLock;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Parses a given Heroes 4 campaign file.
 */
public class H4CampaignParser 
{
    private final String mClassName = getClass().getName();
    
    private String mFileName = null;
    private String mFilePath = null;
    
    private H4CampaignHeader mHeader = new H4CampaignHeader();
    
    /**
     * Guards mMapParsers, a plain HashMap that the per-map parse threads write into at the same
     * time, and keeps getBytes from reading it while maps are being stored.
     */
    private final ReentrantLock mMapMutex = new ReentrantLock();
    private final Map<Integer,H4MapParser> mMapParsers = new HashMap<>();
    private volatile boolean mMapFailed = false;
   
    //--------------------------------------------------------------------- CONSTRUCTORS
   
    /**
     * Create a new campaign from scratch.
     * 
     * @param mapSize
     *          short
     *          The desired map size.
     * @param numLevels
     *          int, range <1,2>
     *          The number of levels of the map(s) to create - 1 is single-level (surface only), 2 is dual-level (surface and underground).
     * @param isCampaign
     *          boolean
     *          True to create a traditional campaign, False to create a Mappack.
     */
    public H4CampaignParser(short mapSize, int numLevels, boolean isCampaign)
    {
        mFileName = "temp.h4c";
        mFilePath = "temp_path";
         
        mHeader = new H4CampaignHeader(isCampaign);
        
        H4MapParser map = new H4MapParser(mapSize,numLevels);
        // Map 0 is the only map in a new campaign. Its header entry is added before the map is
        // stored under key 0.
        mHeader.addMapSizeIndex();
        mMapParsers.put(0,map);       
    }
    
    /**
     * Create a new campaign from scratch, using a previously-created map.
     * @param map
     *          H4MapParser object
     *          The map in the campaign.
     * @param isCampaign
     *          boolean
     *          True to create a traditional campaign, False to create a Mappack.
     */
    public H4CampaignParser(H4MapParser map, boolean isCampaign)
    {
        mFileName = "temp.h4c";
        mFilePath = "temp_path";
         
        mHeader = new H4CampaignHeader(isCampaign);
        // This uses the same single-map layout as the size-based constructor: header entry first,
        // then the map under key 0.
        mHeader.addMapSizeIndex();
        mMapParsers.put(0,map);
    }
    
    
    /**
     * Import the campaign from an existing file.
     * 
     * @param file
     *          File object
     *          The file pointing to a Heroes 4 campaign.
     * @param campaign
     *          byte[]
     *          The Heroes 4 campaign (withOUT RMG data).
     */
    public H4CampaignParser(File file, byte[] campaign)
    {  
        final String method = mClassName+"H4CampaignParser";
        
        mFileName = file.getName();
        mFilePath = file.getAbsolutePath();
                
        ByteBuffer buffer = ByteBuffer.wrap(campaign);
       
        // set endianness to little endian to match the campaign file format
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        
        mHeader = new H4CampaignHeader(buffer);
        
        Util.logDebug(2,method,mHeader.toString());
       
        final int numMaps = mHeader.getNumMaps();
        
        // now, parse each individual map
        int mapStart = buffer.position();
         
        // Each map gets its own MyThread. All of them are joined below before map 0 is read for
        // the name.
        MyThread[] threads = new MyThread[numMaps];
        for (int i = 0; i < numMaps; i++)
        {                     
            // get the gzipped size of the map from the header
            int mapSize = mHeader.getMapSize_bytes(i);
            
            // A size of -1 means the header gives no size for this map, so the map is taken to run
            // for buffer.remaining() bytes.
            if (mapSize == -1)
            {
                mapSize = buffer.remaining();
            }
            
            byte[] map_gzBytes = new byte[mapSize];
            // If the size is larger than what is left in campaign, arraycopy throws
            // IndexOutOfBoundsException out of the constructor.
            System.arraycopy(campaign,mapStart,map_gzBytes,0,map_gzBytes.length);
            mapStart += map_gzBytes.length;
            
            // The anonymous class can only capture an effectively final copy of the loop index.
            final int mapNum = i;
            threads[i] = new MyThread()
            {
                @Override
                public void action()
                {
                    parseMap(map_gzBytes,mapNum);
                }
            };
        }
        
        // Join the threads
        for (int i = 0; i < threads.length; i++)
        {
            try 
            {
                threads[i].join();
            } 
            catch (InterruptedException ex) 
            {
                // An interrupted join is only logged and the loop moves on, so that map may not be
                // in mMapParsers yet.
                Util.logInfo(method,"Caught exception %s while waiting to join thread[%s]",ex,i);
            }
        }
        
        if (mMapFailed)
        {
            throw new IllegalArgumentException("A map in " + mFileName + " could not be decompressed.");
        }
        
        // If the campaign name isn't set in the header, get it from map 0
        if (mHeader.getName() == null)
        {
            // This requires map 0 to be present once all threads have been joined.
            mHeader.setName(mMapParsers.get(0).getMapHeader().getMapName());
        }
    }
    
    //--------------------------------------------------------------------------- PRIVATE METHODS
    
    /**
     * Parse a given map within a map pack.
     * @param map
     *          byte[]
     *          The (gzipped) map to parse.
     * @param mapNum
     *          int
     *          The map number of the given map.
     */
    private void parseMap(byte[] map, int mapNum)
    {
        // Runs on a worker thread, one per map. It inflates the gzipped bytes and stores the
        // parsed map under mapNum, replacing any map already there.
        final String method = mClassName+"::parseMap";
        
        Util.logDebug(1,method,"Map[%s] gzipped size in bytes=%s",mapNum,map.length);
        
        GZIPInputStream gzStream = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int len = 0;
        boolean inflated = false;
                    
        // UNzip the maps
        try
        {    
            gzStream = new GZIPInputStream(new ByteArrayInputStream(map));	
			
            // This inflates one byte per read call. read returns -1 only at the end of the gzip
            // stream.
            while ( (len = gzStream.read()) != -1)
            {   
                baos.write(len);
            }   
            inflated = true;
        }
        catch (IOException e)
        {
            Util.logInfo(method,"Caught exception (%s) while trying to ungzip map[%s]",e,mapNum);
        }
        finally
        { 
            // interpret the bytes used for the ArrayOutputStream as a byte[] 
            byte[] b = baos.toByteArray(); 

            // The finally block parses the inflated bytes only when the whole gzip stream was read;
            // on a gzip error the map is marked as failed instead.
            try
            {
                // The lock also covers H4MapParser construction, so inflation runs in parallel but
                // map parsing runs one thread at a time.
                mMapMutex.lock();

                Util.logDebug(1,method,"Map[%s] unzipped size in bytes=%s",mapNum,b.length);

                // parse the map
                if (inflated)
                    mMapParsers.put(mapNum, new H4MapParser(b));
                else
                    mMapFailed = true;
            }
            finally
            {
                mMapMutex.unlock();
            }
            
            if (gzStream != null)
            {
                try 
                {
                    gzStream.close();
                }
                catch (IOException e)
                {
                    Util.logInfo(method,"Caught exception (%s) trying to close the gzStream.",e); 
                }
            }
        }
    }
     
    //----------------------------------------------------------------------- SET METHODS
  
    public void setAbsoluteFilePath(String path) { mFilePath = path; }
    
    //----------------------------------------------------------------------- GET METHODS
  
    public String getFileName() { return mFileName; }
    
    public String getAbsoluteFilePath() { return mFilePath; }
   
    public String getCampaignName() { return new String(mHeader.getName()); }
    
    /**
     * Returns the live map without taking mMapMutex.
     */
    public Map<Integer,H4MapParser> getMaps() { return mMapParsers; }
    
    //------------------------------------------------------------------------- PROCESS METHODS
    
    public byte[] getBytes()
    {
        // The output is the header followed by every gzipped map in ascending key order. Maps are
        // gzipped first because each compressed length is written into the header before the
        // header itself is serialized.
        int numBytes = 0;
        
        List<byte[]> gzippedMapList = new ArrayList<>();
        byte[] header_bytes = null;
     
        try
        {
            // ensure only 1 thread tries to access the maps at a time
            mMapMutex.lock();
            
            // Sorting the keys writes the maps in the same order the import constructor reads them
            // back by index.
            SortedSet<Integer> sortedKeyset = new TreeSet<Integer>(mMapParsers.keySet());
    
            for (Integer key : sortedKeyset)
            {
                // get the map
                H4MapParser map = mMapParsers.get(key);

                // gzip each map separately, and adjust the mapCampaign header data
                byte[] map_bytes = map.getBytes();

                //----------------- Write a GZIPStream to zip up the map

                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                GZIPOutputStream gzStream = null;
                
                try
                {
                    gzStream = new GZIPOutputStream(baos);
                    gzStream.write(map_bytes);
                    // Closing finishes the gzip stream and writes its trailer. The bytes in baos
                    // are complete only after this call.
                    gzStream.close();

                    // interpret the bytes used for the ArrayOutputStream as a byte[]
                    byte[] gzippedMap = baos.toByteArray();
                    numBytes += gzippedMap.length;

                    // save the gzipped map length to the header, so the header can be parsed in game
                    mHeader.setMapSize_bytes(key,gzippedMap.length);

                    gzippedMapList.add(gzippedMap);
                }
                catch (IOException e)
                {
                    // A map that fails to gzip is logged and left out of the output.
                    Util.logInfo(mClassName+"::getBytes","Caught exception %s while trying to gzip map[%s]",e,new String(map.getMapHeader().getMapName()));
                }
            }
        }
        finally
        {
            //--------------------------------- Once all maps have been parsed, parse the header as well
          
            header_bytes = mHeader.getBytes();
            // The header is serialized in the finally block, after the loop has stored every map
            // size.
            numBytes += header_bytes.length;

            // allow the next thread to work with the maps
            mMapMutex.unlock();
        }

        //----------------------------- Combine the bytes for each map into 1 file

        ByteBuffer buffer = ByteBuffer.allocate(numBytes);
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        // numBytes is exactly the header plus all gzipped maps, so the buffer is full after these
        // puts. For example, a 200-byte header and maps of 1000 and 1500 bytes give 2700.
        buffer.put(header_bytes);

        for (int i = 0; i < gzippedMapList.size(); i++)
        {
            byte[] map_bytes = gzippedMapList.get(i);
            buffer.put(map_bytes);
        }

        return buffer.array();
    } 
}
