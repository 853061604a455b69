/*
 * An alias that lets code name TextStateProvider as TextState without importing its api package.
 */
package app.textstate

typealias TextState = app.textstate.api.TextStateProvider
