/*
 * Avalon-managed component that sets up the search service. configure reads the settings,
 * initialize builds the indexing helpers and replays index requests left on disk, start publishes
 * an index server and a query server over RMI, and stop unbinds them and clears the shared state.
 * The container must call these in that order: initialize needs the values from configure, and
 * start needs the request directory that initialize records. The remote objects and their stubs
 * are kept in a static map so they stay referenced while they are bound.
 */
package com.jalvinex.sf.phoenix.search;

import com.jalvinex.sf.server.apps.search.IndexRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.HashMap;
import java.util.Map;

import javax.naming.NamingException;

import org.apache.avalon.framework.activity.Initializable;
import org.apache.avalon.framework.activity.Startable;
import org.apache.avalon.framework.configuration.Configurable;
import org.apache.avalon.framework.configuration.Configuration;
import org.apache.avalon.framework.configuration.ConfigurationException;
import org.apache.avalon.framework.logger.AbstractLogEnabled;

public class SearchServerBlock extends AbstractLogEnabled implements Configurable, Startable, Initializable
{
    private String mSearchIndexLocation;
    private String mSearchRmiHost;
    private int mSearchRmiPort;
    private String mFileStorageLocation;
    private String mAnalyzerClass = null;
    private long mSearchMaxFileSize;
    private boolean mSearchSuppressArchiveSubDocs;
    private int mMaximumConcurrentIndexerThreads;
    /**
     * Set by createIfNotExistTempBackupFolder during initialize; both the replay of pending
     * requests and the index server use it.
     */
    private File mIndexRequestFileTempLocationDirectory;

    /**
     * Static, so it is shared across instances. It is assigned only when this component creates
     * the registry itself.
     */
    private static Registry smRegistryServer = null;
    private static SearchServerInitializer smServerInit = null;
    private static final int INDEXER_QUEUE_SIZE_MULTIPLE = 2;

    // Stubs are strongly referenced to prevent the registry from garbage collecting
    // the remote object (and from unexporting it).
    // Map used to save RMI rereferences to the remote objects registered in the
    // RMI registry (SearchIndexServerImpl & SearchQueryServerImpl).
    private static Map<String, Remote> smStubs = new HashMap<String, Remote>();

    // Avalon config object - sub parameters reflect the tags in the config.xml file.
    public void configure(Configuration configuration) throws ConfigurationException
    {
        // Every setting is read with getValue() and no default, so a missing element raises
        // ConfigurationException. The port and thread count must be decimal integers, or parseInt
        // throws NumberFormatException.
        mSearchIndexLocation = configuration.getChild("SearchIndexLocation").getValue();
        mSearchRmiHost = configuration.getChild("SearchRmiHost").getValue();
        mSearchRmiPort = Integer.parseInt(configuration.getChild("SearchRmiPort").getValue());
        mFileStorageLocation = configuration.getChild("FileStorageLocation").getValue();
        mMaximumConcurrentIndexerThreads = Integer.parseInt(
        configuration.getChild("MaximumConcurrentIndexerThreads").getValue());

        // An empty or missing storage location is logged as fatal and rejected, which stops the
        // block before it can initialize.
        if (mFileStorageLocation == null || mFileStorageLocation.length() == 0)
        {
            this.getLogger().fatalError("file storage location must be set");
            throw new ConfigurationException("file storage location must be set");
        }

        mAnalyzerClass = configuration.getChild("LuceneAnalyzer").getValue();

        // Long.valueOf throws on non-numeric text, while Boolean.valueOf treats anything other
        // than "true" in any letter case as false.
        mSearchMaxFileSize = Long.valueOf(configuration.getChild("SearchMaxFileSize").getValue());
        mSearchSuppressArchiveSubDocs =
        Boolean.valueOf(configuration.getChild("SearchSuppressArchiveSubDocs").getValue());
    }

    // boots up the services in the search application
    public void initialize()
    {
        // The request directory is created before the replay at the end, because
        // checkForPendingRequestFilesToBeIndexed reads mIndexRequestFileTempLocationDirectory,
        // which only that step sets.
        LogUtil.info(getLogger(), "Initializing Search Indexer Service ...");

        smServerInit = SearchServerInitializer.getInstance();

        // Request queue is two times the maximum concurrent indexer threads.
        IndexRequestProcessQueue.initialize(mMaximumConcurrentIndexerThreads * INDEXER_QUEUE_SIZE_MULTIPLE);

        // Initializes the translator
        TranslationHelper.initialize(mFileStorageLocation, mSearchMaxFileSize,
                                     mSearchSuppressArchiveSubDocs);
        // Logging is switched on for the shared helper right after it is created, so it writes to
        // this block's logger.
        TranslationHelper.getTranslationHelper().enableLogging(this.getLogger());

        // Initializes the executor service for document translation.
        DocumentTranslatorExecutorService.initialize(mMaximumConcurrentIndexerThreads);

        // Initializes the timed indexer task.
        TimedIndexerTask.initialize(this.getLogger());

        // tempBatchIndexRequest directory is where request files are stored for indexing.
        createIfNotExistTempBackupFolder(mSearchIndexLocation);

        smServerInit.initialize();

        // sees if there are any pending index requests
        checkForPendingRequestFilesToBeIndexed();
    }

    // Checks the index request directory for pending request files, and if there are any, deserializes
    // each one and processes it.
    private void checkForPendingRequestFilesToBeIndexed()
    {
        // The replay runs only when the directory holds at least one file. The index is prepared
        // once, and the same IndexHelper is reused for every request file.
        if (mIndexRequestFileTempLocationDirectory.listFiles().length > 0)
        {
            ObjectInputStream inputStream;
            IndexHelper ih = new IndexHelper(mAnalyzerClass);
            ih.enableLogging(this.getLogger());

            // prepare the index
            try
            {
                // A failure to prepare the index is only logged, and the replay still goes ahead.
                ih.prepareIndex(mSearchIndexLocation);
            }
            catch (IOException e1)
            {
                LogUtil.error(getLogger(), "Error: index helper, preparing index file", e1);
            }

            // do indexing for each request file
            for (File serializedObjectFile : mIndexRequestFileTempLocationDirectory.listFiles())
            {
                // Reset on every pass so the finally block closes only the stream opened for the
                // current file.
                inputStream = null;
                try
                {
                    inputStream = new ObjectInputStream(new FileInputStream(serializedObjectFile.getPath()));
                    // Each file is read as one Java-serialized IndexRequest, and the processor
                    // receives both the request and its source file.
                    IndexRequest serializedIndexRequest = (IndexRequest)(inputStream.readObject());
                    IndexRequestProcessor rp = new IndexRequestProcessor(
                            mSearchIndexLocation,
                            ih,
                            serializedIndexRequest,
                            new File(serializedObjectFile.getPath()));
                    rp.process();
                }
                catch (FileNotFoundException e)
                {
                    // A file that cannot be read is logged and skipped, so the remaining files are
                    // still processed.
                    LogUtil.error(getLogger(), "Error retrieving saved object file", e);
                }
                catch (IOException e)
                {
                    LogUtil.error(getLogger(), "Error retrieving saved object file", e);
                }
                catch (ClassNotFoundException e)
                {
                    LogUtil.error(getLogger(), "Error retrieving saved object file", e);
                }
                finally
                {
                    if (inputStream != null)
                    {
                        try
                        {
                            inputStream.close();
                        }
                        catch (IOException e)
                        {
                            // Swallow the exception.
                        }
                    }
                }
            } // end for
        }
    }

    // create the directory if they don't exist already.
    private void createIfNotExistTempBackupFolder(String indexLocation)
    {
        // This directory holds serialized index requests so that pending indexing work
        // can be picked up again when the server is initialized.
        File indexRequestFileDirectory = new File(indexLocation, "tempBatchIndexRequest");
        if (!indexRequestFileDirectory.exists())
        {
            indexRequestFileDirectory.mkdirs();
        }
        mIndexRequestFileTempLocationDirectory = indexRequestFileDirectory;
    }

    public void start() throws NamingException, RemoteException
    {
        LogUtil.info(getLogger(), "Starting Search Indexer Service ...");

        // Create the RMI registry, or look up the existing one if creation fails
        try
        {
            smRegistryServer = LocateRegistry.createRegistry(mSearchRmiPort);
        }
        catch (RemoteException re)
        {
            LocateRegistry.getRegistry(mSearchRmiPort);
        }
        // Both servers are bound under //host:port/name URLs with rebind, which replaces any
        // earlier binding of the same name.
        registerIndexServer();
        registerQueryServer();
    }

    // Start up the indexing server and bind it to RMI.
    private void registerIndexServer() throws RemoteException
    {
        try
        {
            // The index server shares the index location and analyzer class and receives the same
            // request directory that initialize replayed.
            SearchIndexServer searchIndexServer = new SearchIndexServerImpl(
                this.getLogger(), mSearchIndexLocation,
                mAnalyzerClass, mIndexRequestFileTempLocationDirectory);
            // The remote object and its stub are both kept in smStubs, keyed by the URL and by the
            // URL plus "_Stub", so neither is collected while bound.
            Naming.rebind(getSearchIndexUrl(), searchIndexServer);
            smStubs.put(getSearchIndexUrl(), searchIndexServer);
            smStubs.put(getSearchIndexUrl() + "_Stub", UnicastRemoteObject.toStub(searchIndexServer));
        } catch (MalformedURLException e)
        {
            throw new RemoteException("Error registering search query server.", e);
        }
    }

    // Start up the search server and bind it to RMI.
    private void registerQueryServer() throws RemoteException
    {
        try
        {
            SearchQueryServer searchQueryServer = new SearchQueryServerImpl(
                this.getLogger(), mSearchIndexLocation,
                mAnalyzerClass);
            Naming.rebind(getSearchQueryUrl(), searchQueryServer);
            smStubs.put(getSearchQueryUrl(), searchQueryServer);
            smStubs.put(getSearchQueryUrl() + "_Stub", UnicastRemoteObject.toStub(searchQueryServer));
        } catch (MalformedURLException e)
        {
            throw new RemoteException("Error registering search query server.", e);
        }
    }


    /**
     * Unbinds both names and unexports the registry, and rewraps NotBoundException and
     * MalformedURLException as RemoteException. The finally block always runs the static cleanup,
     * even when unbinding fails.
     */
    public void stop() throws RemoteException, NamingException
    {
        try
        {
            Naming.unbind(getSearchIndexUrl());
            Naming.unbind(getSearchQueryUrl());
            UnicastRemoteObject.unexportObject(smRegistryServer, true);
        }
        catch (NotBoundException e)
        {
            throw new RemoteException("Server Not RMI Bound", e);
        }
        catch (MalformedURLException e)
        {
            throw new RemoteException("Malformed URL?", e);
        }
        // Do some cleanup on any static fields...
        finally
        {
            IndexRequestProcessQueue.destroy();
            // smServerInit is set in initialize, so stop relies on initialize having run first.
            smServerInit.destroy();
            // Enable clean up of search server stubs.
            smStubs = null;
            LogUtil.info(getLogger(), "Search Indexer Service undeployed successfully!");
            System.gc();
        }
    }

    /**
     * For example, host h and port 1099 give //h:1099/SearchIndexServer; the query URL differs
     * only in its final name.
     */
    private String getSearchIndexUrl()
    {
        return "//" + mSearchRmiHost + ":" + mSearchRmiPort + "/" + "SearchIndexServer";
    }

    private String getSearchQueryUrl()
    {
        return "//" + mSearchRmiHost + ":" + mSearchRmiPort + "/" + "SearchQueryServer";
    }
}
