package com.jalvinex.sf.phoenix.search;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.util.Version;

/**
 * This is a factory class, which returns an Analyzer. The analyzer
 * implementation class can be given by name; if it cannot be created,
 * a StandardAnalyzer is used.
 */
public class SearchAnalyzerFactory {

    /**
     * Any failure, including a null or unknown name or a class that is not an Analyzer, falls back
     * to StandardAnalyzer.
     */
    public static Analyzer getSearchAnalyzer(String analyzerClass) {
        Analyzer luceneAnalyzer=null;
        try {
            luceneAnalyzer = (Analyzer) Class.forName(analyzerClass).newInstance();
        } catch (Exception e) {
            luceneAnalyzer=new StandardAnalyzer(Version.LUCENE_32);
        }
        return luceneAnalyzer;
    }
}
