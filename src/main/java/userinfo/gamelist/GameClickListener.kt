package userinfo.gamelist

/**
 * Told which game a row of the game list was clicked for.
 */
interface GameClickListener {
    fun onGameClick(gameType: String)
}
