package unnamed;

import java.io.StringReader;
import java.util.List;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.parser.ParseErrorList;
import org.jsoup.parser.TreeBuilder;

/**
 * Pairs one TreeBuilder with its ParseSettings and an error list; this same context is handed to
 * each parse it runs.
 */
public class HtmlParseContext {

    public TreeBuilder parser;
    public ParseSettings treeBuilder;
    public ParseErrorList errors;

    public HtmlParseContext(TreeBuilder parser) {
        this.parser = parser;
        this.treeBuilder = parser.c();
        // Starts with a no-tracking list, so isErrorTracking() stays false until errors is
        // replaced.
        this.errors = ParseErrorList.noTracking();
    }

    /**
     * Use the supplied parser to parse an input HTML string into a Document.
     *
     * @param html    input HTML
     * @param baseUri base URI of document (i.e. original fetch location), for
     *                resolving relative URLs.
     * @return parsed Document
     */
    public static Document parseDocument(String html,String baseUri) {
        // A new parser and context are built per call, so nothing carries over between parses.
        TreeBuilder parser= new org.jsoup.parser.a()  ;
        StringReader reader=new StringReader(html);
        HtmlParseContext context=new HtmlParseContext(parser);
        return parser.parse(reader, baseUri, context);
    }

    /**
     * Get the default HTML parser.
     *
     * @return a new HTML parser.
     */
    public static HtmlParseContext createDefault() {
        TreeBuilder parser= new org.jsoup.parser.a()  ;
        return new HtmlParseContext(parser);
    }


    public ParseErrorList getErrors() {
        return errors;
    }

    public TreeBuilder getParser() {
        return parser;
    }

    public boolean isValidTagName(String tagName){
        return getParser().f(tagName);
    }

    /**
     * Check if this parser's tracking is enabled; updated during parse.
     *
     * @return current track error state.
     */
    public boolean isErrorTracking() {
        // Tracking counts as on only when the list may hold at least one error.
        return errors.getMaxSize() > 0;
    }

    public List<Node> parseFragment(String fragmentHtml, Element context, String baseUri) {
        // Passes this context, so the fragment shares its settings and error list.
        return  parser.parseFragment(fragmentHtml, context, baseUri, this);
    }

    public ParseSettings getTreeBuilder() {
        return treeBuilder;
    }
}
