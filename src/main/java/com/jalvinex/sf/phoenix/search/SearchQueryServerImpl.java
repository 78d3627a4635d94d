/*
 * Answers full-text searches over an on-disk Lucene index as an RMI remote object, and returns the
 * values of one field from the top-scoring matching documents. Each call opens a fresh read-only
 * IndexSearcher on the configured index location and always closes it in a finally block. getQuery
 * joins the user query, an optional comment/attachment query and an optional RBAC query into one
 * BooleanQuery. If Lucene reports too many clauses and an RBAC string was given,
 * queryWithRBACFilters retries with the RBAC part turned into OR-ed filters. The index location
 * and analyzers are static fields set by the constructor, so all instances share the values from
 * the most recent construction.
 */
package com.jalvinex.sf.phoenix.search;

import com.jalvinex.sf.server.apps.search.SearchResults;
import com.jalvinex.sf.server.services.search.OverlyVagueSearchQueryException;
import com.jalvinex.sf.server.services.search.SearchException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.ProjectType;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.avalon.framework.logger.Logger;
import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.WhitespaceAnalyzer;
import org.apache.lucene.index.Term;
import org.apache.lucene.queryParser.ParseException;
import org.apache.lucene.queryParser.QueryParser;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.ChainedFilter;
import org.apache.lucene.search.Collector;
import org.apache.lucene.search.Filter;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.QueryWrapperFilter;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.search.TopDocsCollector;
import org.apache.lucene.search.TopScoreDocCollector;
import org.apache.lucene.store.FSDirectory;
import org.apache.lucene.util.Version;

public class SearchQueryServerImpl extends UnicastRemoteObject implements SearchQueryServer
{
    /**
     * Shared counter behind getCallId; its value only tags the Start and End log lines of one call
     * so they can be matched up.
     */
    private static long smCallId = 0;
    private static String smIndexLocation;
    private static Analyzer smAnalyzer;
    private static Analyzer smWhiteSpaceAnalyzer;
    private Logger mLogger;

    /**
     * Default cap on how many top-scoring hits are collected; INCREASED_NUM_HITS replaces it when
     * the caller asks for more.
     */
    private static final int NUM_HITS = 500;
    private static final int INCREASED_NUM_HITS = 10000;

    /**
     * Writes the static index location and analyzers, so building another instance changes them
     * for every existing instance too. The whitespace analyzer is used only when parsing RBAC
     * query strings, so their terms are split on whitespace alone instead of going through the
     * configured analyzer.
     */
    public SearchQueryServerImpl(Logger logger, String indexLocation, String analyzerClass) throws RemoteException
    {
        super();
        smIndexLocation = indexLocation;
        smAnalyzer = SearchAnalyzerFactory.getSearchAnalyzer(analyzerClass);
        smWhiteSpaceAnalyzer = new WhitespaceAnalyzer(Version.LUCENE_32);
        this.mLogger = logger;
    }

    // Make the search by set numHits 500 for default
    @Override
    public SearchResults findFieldValues(String queryString, String queryStringCommentAndAttachment,
                                         String queryStringRBAC, ObjectType searchType, String fieldName,
                                         String keyFieldName) throws SearchException, SearchQuerySyntaxException
    {
        return findFieldValues(queryString, queryStringCommentAndAttachment, queryStringRBAC, searchType, fieldName,
                               keyFieldName, true, false, false, false);
    }

    /**
     * Only maps the increaseNumHits flag to a hit cap, where false gives 500 and true gives 10000,
     * then delegates to the int overload.
     */
    @Override
    public SearchResults findFieldValues(String queryString, String queryStringCommentAndAttachment,
                                         String queryStringRBAC, ObjectType searchType, String fieldName,
                                         String keyFieldName, boolean searchObject, boolean searchComments,
                                         boolean searchAttachments, boolean increaseNumHits)
            throws SearchException, SearchQuerySyntaxException
    {
        int numHits = NUM_HITS;
        if (increaseNumHits)
        {
            numHits = INCREASED_NUM_HITS;
        }

        return findFieldValues(queryString, queryStringCommentAndAttachment, queryStringRBAC, searchType, fieldName,
                               keyFieldName, searchObject, searchComments, searchAttachments, numHits);
    }


    /**
     * Core search: builds the combined query, collects up to numHits top-scoring documents and
     * turns them into field values through TranslationHelper. SearchResults carries both the total
     * match count and the cap, so a caller can see truncation; for example, 1200 matches with
     * numHits 500 yields 500 entries and a total of 1200. When no search target flag is set,
     * getQuery returns null and an empty result comes back without searching.
     */
    public SearchResults findFieldValues(String queryString, String queryStringCommentAndAttachment,
                                         String queryStringRBAC, ObjectType searchType, String fieldName,
                                         String keyFieldName, boolean searchObject, boolean searchComments,
                                         boolean searchAttachments, int numHits)
            throws SearchException, SearchQuerySyntaxException
    {
        // The id is taken before the first log line so that the Start and End snapshots of this
        // call carry the same number.
        long id = getCallId();
        LogUtil.logMemorySnapshot(mLogger,
                                  "Start findFieldValues [Id: " + id + "] " +
                                  "[ObjectType: " + searchType.getTypeString() + "] " +
                                  "[FieldName: " + fieldName + "] " +
                                  "[KeyFieldName: " + keyFieldName + "] " +
                                  "[Search Object: " + searchObject + "] " +
                                  "[Search Comments: " + searchComments + "] " +
                                  "[Search Attachments: " + searchAttachments + "]");
        Query query = null;
        IndexSearcher indexSearcher = null;
        QueryParser queryParser = null;
        try
        {
            // Build the searcher & query parser.
            indexSearcher = getIndexSearcher(smIndexLocation);
            // Terms in the user query that name no field are searched in the __fulltext__ field.
            queryParser = new QueryParser(Version.LUCENE_32, "__fulltext__", smAnalyzer);

            query = getQuery(queryParser, queryString, queryStringCommentAndAttachment, queryStringRBAC,
                             searchType, keyFieldName, searchObject, searchComments, searchAttachments);
            // Return an empty map if the query is the null query.
            if (query == null)
            {
                LogUtil.debug(mLogger, "No search performed due to null query.");
                return new SearchResults(new LinkedHashMap(), 0, numHits);
            }

            // Collect the results.
            TopDocsCollector collector = TopScoreDocCollector.create(numHits, true);
            // The cast selects the search(Query, Collector) overload.
            indexSearcher.search(query, (Collector) collector);
            ScoreDoc[] hits = collector.topDocs().scoreDocs;

            Map fieldValues = TranslationHelper.getTranslationHelper().getFieldValuesFromHits(
                    searchType, hits, indexSearcher, fieldName);
            // getTotalHits counts every matching document, not only the numHits that were kept.
            return new SearchResults(fieldValues, collector.getTotalHits(), numHits);
        }
        catch (IOException e)
        {
            throw new SearchException(e);
        }
        catch (BooleanQuery.TooManyClauses e)
        {
            // With an RBAC string, the retry moves that part into filters and reuses the searcher
            // and parser already opened here. The finally block runs only after the retry returns,
            // so the searcher stays open while the retry uses it.
            if (queryStringRBAC != null)
            {  // we need to use the query filter for RBAC
                LogUtil.debug(mLogger, "too many clauses found.. using a query filter for RBAC");
                return queryWithRBACFilters(queryString, queryStringCommentAndAttachment, queryStringRBAC, searchType,
                                            fieldName, keyFieldName, searchObject, searchComments, searchAttachments,
                                            numHits, indexSearcher, queryParser);
            }
            else
            {  // Oh well, we'll have to tell them their query is too vague.
                // query is still null if the limit was hit while getQuery was parsing, so only the
                // raw string goes into the message. Otherwise the expanded query text is appended
                // on a new line.
                String actualQueryString = query == null ? "" : "\n" + query.toString();
                throw new OverlyVagueSearchQueryException("{" + queryString + actualQueryString + "}", searchType);
            }
        }
        finally
        {
            LogUtil.logMemorySnapshot(mLogger,
                                      "End findFieldValues [Id: " + id + "] " +
                                      "[ObjectType: " + searchType.getTypeString() + "] " +
                                      "[FieldName: " + fieldName + "] " +
                                      "[KeyFieldName: " + keyFieldName + "] " +
                                      "[Search Object: " + searchObject + "] " +
                                      "[Search Comments: " + searchComments + "] " +
                                      "[Search Attachments: " + searchAttachments + "]");
            // close the IndexSearcher to prevent a file handle leak
            if (indexSearcher != null)
            {
                // A failure to close is ignored so that it cannot replace the result or the
                // exception already leaving the method.
                try
                {
                    indexSearcher.close();
                }
                catch (IOException e)
                {
                    // Swallow the exception.
                }
            }
        }
    }

    /**
     * Retry path for a query whose RBAC part pushes it over the clause limit. The main query is
     * rebuilt without RBAC, and each folder project path clause of the RBAC string becomes its own
     * filter. The filters are OR-ed, so a document passes when it matches any one of them. The
     * caller owns indexSearcher and closes it.
     */
    private SearchResults queryWithRBACFilters(String queryString, String queryStringCommentAndAttachment,
                                               String queryStringRBAC, ObjectType searchType, String fieldName,
                                               String keyFieldName, boolean searchObject, boolean searchComments,
                                               boolean searchAttachments, int numHits, IndexSearcher indexSearcher,
                                               QueryParser queryParser)
            throws SearchQuerySyntaxException, SearchException
    {
        Query query = null;
        try
        {
            query = getQuery(queryParser, queryString, queryStringCommentAndAttachment,
                             null, searchType, keyFieldName, searchObject, searchComments, searchAttachments);
            // Split the RBAC query into one filter per folder project path clause and OR the filters together
            // instead of adding the RBAC clauses to the query itself.
            String[] splitedRBAC = queryStringRBAC.split("\\(SfMain\\_Item\\_folder\\_project\\_path");
            // split keeps any text before the first marker in element 0, which the loop skips, so
            // there is one filter per later element. For example, a string holding the marker
            // twice splits into three parts and gives two filters. If the marker never appears,
            // the array is empty.
            QueryWrapperFilter[] filters = new QueryWrapperFilter[splitedRBAC.length - 1];
            QueryParser whiteSpaceQueryParser = new QueryParser(
                    Version.LUCENE_32, "__fulltext__", smWhiteSpaceAnalyzer);
            for (int i = 1; i < splitedRBAC.length; i++)
            {
                // split removes the marker itself, so it is put back in front of each piece to
                // turn it into a field clause again.
                String s = "(SfMain_Item_folder_project_path" + splitedRBAC[i];
                Query filterQuery = whiteSpaceQueryParser.parse(s);
                filters[i - 1] = new QueryWrapperFilter(filterQuery);
            }
            // With OR logic, a document passes the chained filter as soon as any single clause
            // filter accepts it.
            Filter chainedQueryFilter = new ChainedFilter(filters, ChainedFilter.OR);

            // Collect the results.
            TopDocsCollector collector = TopScoreDocCollector.create(numHits, true);
            indexSearcher.search(query, chainedQueryFilter, (Collector) collector);
            ScoreDoc[] hits = collector.topDocs().scoreDocs;

            Map fieldValues = TranslationHelper.getTranslationHelper().getFieldValuesFromHits(
                    searchType, hits, indexSearcher, fieldName);
            return new SearchResults(fieldValues, collector.getTotalHits(), numHits);
        }
        catch (ParseException ex)
        {
            // getQuery already turns its own ParseExceptions into TooManyClauses or
            // SearchQuerySyntaxException. Any ParseException seen here therefore comes from
            // parsing the filter clauses above.
            if (ex.getCause() instanceof BooleanQuery.TooManyClauses)
            {
                String actualQueryString = (query == null) ? "" : "\n" + query.toString();
                throw new OverlyVagueSearchQueryException("{" + queryString + actualQueryString + "}", searchType);
            }
            else
            {
                throw new SearchException(ex);
            }
        }
        catch (IOException ex)
        {
            throw new SearchException(ex);
        }
        catch (BooleanQuery.TooManyClauses ex)
        {
            // A clause-limit overflow during the filtered search itself is also reported as an
            // overly vague query.
            String actualQueryString = (query == null) ? "" : "\n" + query.toString();
            throw new OverlyVagueSearchQueryException("{" + queryString + actualQueryString + "}", searchType);
        }
    }

    /**
     * Checks that a query string parses and runs by combining it with the project type's id key
     * term and asking for a single hit. Syntax errors come out of getQuery as
     * SearchQuerySyntaxException, and an oversized query comes out as
     * OverlyVagueSearchQueryException. Nothing is returned on success.
     */
    @Override
    public void validateQueryString(String queryString) throws SearchQuerySyntaxException, SearchException
    {
        long id = getCallId();
        LogUtil.logMemorySnapshot(mLogger,
                                  "Start validateQueryString [Id: " + id + "] " +
                                  "[QueryString: " + queryString + "]");
        IndexSearcher indexSearcher = null;
        try
        {
            // Build the searcher & query parser.
            indexSearcher = getIndexSearcher(smIndexLocation);

            // need to pick a object type that is guaranteed to have that field name; here we use
            // the project type's 'id' field.
            ObjectType objectType = ProjectType.getType();
            // Builds the key field name from the type's application name and object type name plus
            // "id". getQuery turns it into a required term __name__ with value name.
            String fieldName = objectType.getApplicationName() + "_" + objectType.getObjectTypeName() + "_" + "id";
            Query query = getQuery(
                    new QueryParser(Version.LUCENE_32, "__fulltext__", smAnalyzer), queryString,
                    null, null, ProjectType.getType(),
                    fieldName, true, false, false);

            // Validate the query (the number of hits doesn't matter here)
            indexSearcher.search(query, 1);
        }
        catch (BooleanQuery.TooManyClauses e)
        {
            throw new OverlyVagueSearchQueryException(queryString);
        }
        catch (IOException e)
        {
            throw new SearchException(e);
        }
        finally
        {
            LogUtil.logMemorySnapshot(mLogger,
                                      "End validateQueryString [Id: " + id + "] " +
                                      "[QueryString: " + queryString + "]");
            // close the IndexSearcher to prevent a file handle leak
            if (indexSearcher != null)
            {
                try
                {
                    indexSearcher.close();
                }
                catch (IOException e)
                {
                    // Swallow the exception.
                }
            }
        }
    }

    @Override
    public void ping() throws RemoteException
    {
        // Empty method for us to ping this server.
    }

    /**
     * Returns null when none of the three targets is requested, and findFieldValues treats that as
     * no search. Otherwise the result is the RBAC query (MUST, when given) AND a type query over
     * the object, comment and attachment sub-queries. If only the object is searched, its
     * sub-query is MUST. If comments or attachments are searched, every sub-query is SHOULD, so
     * matching any one of them is enough.
     */
    private Query getQuery(QueryParser queryParser, String queryString, String queryStringCommentAndAttachment,
                           String rbacQueryString, ObjectType searchType, String keyFieldName, boolean searchObject,
                           boolean searchComments, boolean searchAttachments) throws SearchQuerySyntaxException
    {
        if (searchObject || searchComments || searchAttachments)
        {
            Query queryStringQuery = null;
            Query queryStringCommentAndAttachmentQuery = null;
            Query queryStringRBACQuery = null;

            try
            {
                // queryString is parsed even when searchObject is false, so a syntax error in it
                // still fails the call.
                queryStringQuery = queryParser.parse(queryString);

                if (queryStringCommentAndAttachment != null)
                {
                    queryStringCommentAndAttachmentQuery = queryParser.parse(queryStringCommentAndAttachment);
                }

                if (rbacQueryString != null)
                {
                    QueryParser whiteSpaceQueryParser = new QueryParser(
                            Version.LUCENE_32, "__fulltext__", smWhiteSpaceAnalyzer);
                    queryStringRBACQuery = whiteSpaceQueryParser.parse(rbacQueryString);
                }
            }
            catch (ParseException e)
            {
                // A clause-limit ParseException is rethrown as TooManyClauses so findFieldValues
                // can try its RBAC filter retry. Any other parse error is reported as a syntax
                // error naming queryString, even when the comment/attachment or RBAC string was
                // the one that failed.
                if (e.getCause() instanceof BooleanQuery.TooManyClauses)
                {
                    throw new BooleanQuery.TooManyClauses();
                }
                else
                {
                    throw new SearchQuerySyntaxException(queryString, searchType);
                }
            }

            BooleanQuery booleanQuery = new BooleanQuery();
            BooleanQuery typeQuery = new BooleanQuery();
            // For example, searching the object only gives MUST, while searching the object plus
            // comments gives SHOULD for both sub-queries.
            BooleanClause.Occur required = (!searchComments && !searchAttachments) ? BooleanClause.Occur.MUST :
                                           BooleanClause.Occur.SHOULD;
            // RBAC MEANS WE MUST MATCH ONE OF THE HITS
            if (rbacQueryString != null)
            {
                booleanQuery.add(queryStringRBACQuery, BooleanClause.Occur.MUST);
            }

            if (searchObject)
            {
                BooleanQuery searchObjectQuery = new BooleanQuery();
                // Documents of the searched kind are picked by a marker term whose field is the
                // key field name wrapped in double underscores and whose value is the bare name.
                // For example, keyFieldName X gives __X__:X.
                String objectFieldKey = "__" + keyFieldName + "__";
                searchObjectQuery.add(new TermQuery(new Term(objectFieldKey, keyFieldName)), BooleanClause.Occur.MUST);
                searchObjectQuery.add(queryStringQuery, BooleanClause.Occur.MUST);
                typeQuery.add(searchObjectQuery, required);
            }

            // if we searchComments or searchAttachment, depending on which one, specify the fieldKey with that one.
            if (searchComments && queryStringCommentAndAttachmentQuery != null)
            {
                // A comment match must carry the comment marker term and the searched type's
                // prefix in pp_objectPrefix, which keeps out comments on other object types. A
                // null comment/attachment query skips this branch even when searchComments is
                // true.
                BooleanQuery commentObjectQuery = new BooleanQuery();
                commentObjectQuery.add(
                        new TermQuery(new Term("__SfMain_Comment_objectId__", "SfMain_Comment_objectId")),
                        BooleanClause.Occur.MUST);
                commentObjectQuery.add(new TermQuery(new Term("pp_objectPrefix", searchType.getPrefix())),
                                       BooleanClause.Occur.MUST);
                commentObjectQuery.add(queryStringCommentAndAttachmentQuery, BooleanClause.Occur.MUST);
                typeQuery.add(commentObjectQuery, required);
            }

            if (searchAttachments && queryStringCommentAndAttachmentQuery != null)
            {
                // Same shape as the comment branch, using the attachment marker term and the same
                // type prefix check.
                BooleanQuery attachmentObjectQuery = new BooleanQuery();
                attachmentObjectQuery.add(
                        new TermQuery(new Term("__SfMain_Attachment_objectId__", "SfMain_Attachment_objectId")),
                        BooleanClause.Occur.MUST);
                attachmentObjectQuery.add(new TermQuery(new Term("pp_objectPrefix", searchType.getPrefix())),
                                          BooleanClause.Occur.MUST);
                attachmentObjectQuery.add(queryStringCommentAndAttachmentQuery, BooleanClause.Occur.MUST);
                typeQuery.add(attachmentObjectQuery, required);
            }

            booleanQuery.add(typeQuery, BooleanClause.Occur.MUST);

            LogUtil.debug(mLogger, "Created Search Query: " + booleanQuery.toString());

            return booleanQuery;
        }
        else
        {
            return null;
        }
    }

    /**
     * Post-increment returns the current value and then advances it, so ids start at 0; the method
     * is synchronized on this instance so concurrent calls on it get distinct ids.
     */
    private synchronized long getCallId()
    {
        return smCallId++;
    }

    /**
     * Opens a new read-only searcher on every call, so each search sees the index as last
     * committed. The caller owns the searcher and must close it.
     */
    private IndexSearcher getIndexSearcher(String indexLocation) throws IOException
    {
        FSDirectory directory = FSDirectory.open(new File(indexLocation));
        // read only
        return new IndexSearcher(directory, true);
    }
}
