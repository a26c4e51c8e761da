package api

/**
 * The server answered without the requested item (no fine, order, photos or uin info in the body).
 */
class EmptyResultException : Exception()
