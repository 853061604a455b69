/*
 * Mutable parse error code and description; reset restores defaults, update copies another
 * holder's values.
 */
package solmero

data class MTParseError(var errorcode:ParseErrorCode= ParseErrorCode.ErrorNone,var errordesc:String="") {

    fun reset(){
        this.errorcode= ParseErrorCode.ErrorNone
        this.errordesc=""
    }

    fun update(mode:MTParseError?){
        // A null source leaves both fields unchanged.
        if(mode!=null){
            this.errorcode=mode.errorcode
            this.errordesc=mode.errordesc
        }
    }
}
