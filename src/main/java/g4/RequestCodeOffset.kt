package g4

/** Request codes of the login callbacks: an offset from the base request code 0xface. */
enum class RequestCodeOffset(private val offset: Int) {
    Login(0);

    fun toRequestCode(): Int = BASE_REQUEST_CODE + offset

    companion object {
        const val BASE_REQUEST_CODE = 0xface
    }
}
