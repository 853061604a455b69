/*
 * Exposes the ExceptionContext that an implementing type carries.
 */
package app.exceptioncontext;

public interface ContextHolder {
    ExceptionContext getContext();
}
