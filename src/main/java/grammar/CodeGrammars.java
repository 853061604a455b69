package grammar;

import io.noties.prism4j.annotations.PrismBundle;

/**
 * The languages that code blocks in answers are highlighted in: prism4j's bundler generates
 * {@code CodeGrammarLocator} from this annotation when the app is built.
 */
@PrismBundle(includeAll = true, grammarLocatorClassName = ".CodeGrammarLocator")
final class CodeGrammars {
}
