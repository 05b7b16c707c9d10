/*
 * Runs a tap-to-pop puzzle on a 10x10 grid of tiles, held as a scene entity group. A tap reaches
 * onAreaTouched, which marks tiles by negating their value: floodFill does this for a plain tap
 * and toggleNeighbors for the bomb prop. collapseTiles then zeroes the marked tiles, counts how
 * far each tile above must fall, adds 5*n*n to the score and starts one TileAnimator thread per
 * cleared tile. animateClearedTiles, slideColumnsLeft, settleRound and the refill methods later
 * move or replace tiles. The grid is shared with the threads started here, and several methods
 * lock on the board while they scan or change it.
 */
package com.obsaza.popstar.board;

import com.dataeye.DCAgent;
import com.dataeye.plugin.DCLevels;
import com.orange.engine.handler.IUpdateHandler;
import com.orange.entity.group.EntityGroup;
import com.orange.entity.modifier.AlphaModifier;
import com.orange.entity.modifier.DelayModifier;
import com.orange.entity.modifier.MoveModifier;
import com.orange.entity.modifier.ParallelEntityModifier;
import com.orange.entity.modifier.ScaleModifier;
import com.orange.entity.modifier.SequenceEntityModifier;
import com.orange.entity.particle.SpriteParticleSystem;
import com.orange.entity.particle.emitter.PointParticleEmitter;
import com.orange.entity.particle.initializer.AccelerationParticleInitializer;
import com.orange.entity.particle.initializer.ColorParticleInitializer;
import com.orange.entity.particle.initializer.GravityParticleInitializer;
import com.orange.entity.particle.initializer.VelocityParticleInitializer;
import com.orange.entity.particle.modifier.ScaleParticleModifier;
import com.orange.entity.sprite.AnimatedSprite;
import com.orange.entity.sprite.Sprite;
import com.orange.entity.text.Text;
import com.orange.input.touch.TouchEvent;
import com.orange.opengl.vbo.VertexBufferObjectManager;
import com.orange.res.FontRes;
import com.orange.util.color.Color;
import com.obsaza.popstar.MainActivity;
import com.obsaza.popstar.data.GamePrefs;
import com.obsaza.popstar.data.GameUtil;
import com.obsaza.popstar.menu.GameScene;

import java.util.Random;

public class GameBoard extends EntityGroup {

    /**
     * Indexed by the same 0..4 color number that selects tileSprites; spawnParticles reads it only
     * after checking that range.
     */
    public static Color colors[] = {Color.RED, Color.YELLOW, Color.PINK, Color.GREEN,
                                    Color.BLUE};

    /**
     * Set once in initLayout to the same value as tileHeight, so every tile is square.
     */
    public float tileWidth;

    public float tileHeight;

    /**
     * One template sprite per color, with selectedTileSprites as the matching highlighted look;
     * each Tile is built from the pair for its color.
     */
    public AnimatedSprite[] tileSprites = new AnimatedSprite[5];

    public AnimatedSprite[] selectedTileSprites = new AnimatedSprite[5];

    PopStarHandler popStarHandler = new PopStarHandler(this);

    /**
     * Indexed tiles[column][row]; row 0 is the top, since y grows with the row index and
     * dropNewTiles moves new tiles down into place from above the screen.
     */
    public Tile[][] tiles = new Tile[10][10];

    GameScene scene;
    private VertexBufferObjectManager bufferManager;
    private float touchX;
    private float touchY;
    float boardOffsetY;
    /**
     * Gates onAreaTouched. A tap clears it, and it is set again only on paths that finish the tap
     * or end the round.
     */
    boolean inputEnabled = true;
    IUpdateHandler updateHandler = new GameUpdateHandler(this);
    /**
     * Step that floodFill adds to or subtracts from a column or row when it recurses.
     */
    private int colorCount;

    public GameBoard(GameScene scene) {
        super(scene.getCameraWidth(), scene.getCameraHeight(), scene);
        this.scene = scene;
        bufferManager = getVertexBufferObjectManager();
        setIgnoreTouch(false);
        initLayout();

        // Assigned after initLayout has already filled the board; fillBoard does not read it, so
        // the order is harmless. Integer.parseInt throws if the native string is not an integer.
        colorCount = Integer.parseInt(MainActivity.stringFromJNI());

    }

    private void initLayout() {

        // Takes 2 px of outer margin and 9 one-pixel gaps off the width and splits the rest over
        // 10 columns. At 480 px wide: (480 - 11) / 10 = 46.9 px per tile.
        tileHeight = tileWidth = (scene.getCameraWidth() - 2.0f - 9.0f) / 10.0f;
        // Keeps the board against the bottom edge: 10 rows, 9 gaps and a 20 px bottom margin. At
        // 800 px high with 46.9 px tiles: 800 - (469 + 29) = 302.
        boardOffsetY = scene.getCameraHeight() - ((10 * tileHeight) + 9 + 20);

        for (int i = 0; i < 5; i++) {
            tileSprites[i] = new AnimatedSprite(0, 0, tileWidth, tileWidth,
                    Tile.normalTextures[i], bufferManager);
            selectedTileSprites[i] = new AnimatedSprite(0, 0, tileWidth, tileWidth,
                    Tile.selectedTextures[i], bufferManager);
        }

        fillBoard();

    }

    final void startBonusThread() {
        new Thread(new FallTask(this)).start();
    }

    /**
     * Adds up every value in one column. With no marked (negative) tiles left, a sum of 0 means
     * the column is empty, which is what slideColumnsLeft tests.
     */
    public int columnSum(int col) {
        int sum = 0;

        for (int h = 0; h < 10; h++) {
            sum += tiles[col][h].value;
        }
        return sum;
    }

    /**
     * Negates the tapped tile and each of its up to 8 surrounding tiles that lie inside the grid.
     * Negation keeps zero as zero, so the count includes only non-empty cells. A corner cell such
     * as (0,0) touches 4 cells, and an interior cell touches 9. The result is passed to
     * collapseTiles as its count.
     */
    public int toggleNeighbors(int col, int row) {
        tiles[col][row].value  = -tiles[col][row].value;
        int n = (tiles[col][row].value  != 0) ? 1 : 0;
        if (col > 0) {
            tiles[col - 1][row].value = -tiles[col - 1][row].value;
            if (tiles[col - 1][row].value != 0) {
                n++;
            }
        }
        if (row > 0) {
            tiles[col][row - 1].value = -tiles[col][row - 1].value;
            if (tiles[col][row - 1].value != 0) {
                n++;
            }
        }
        if (col < 9) {
            tiles[col + 1][row].value = -tiles[col + 1][row].value;
            if (tiles[col + 1][row].value != 0) {
                n++;
            }
        }
        if (row < 9) {
            tiles[col][row + 1].value  = -tiles[col][row + 1].value;
            if (tiles[col][row + 1].value != 0) {
                n++;
            }
        }
        if (row > 0 && col > 0) {
            tiles[col - 1][row - 1].value = -tiles[col - 1][row - 1].value;
            if (tiles[col - 1][row - 1].value != 0) {
                n++;
            }
        }
        if (row < 9 && col < 9) {
            tiles[col + 1][row + 1].value = -tiles[col + 1][row + 1].value;
            if (tiles[col + 1][row + 1].value != 0) {
                n++;
            }
        }
        if (row > 0 && col < 9) {
            tiles[col + 1][row - 1].value = -tiles[col + 1][row - 1].value;
            if (tiles[col + 1][row - 1].value != 0) {
                n++;
            }
        }
        if (row < 9 && col > 0) {
            tiles[col - 1][row + 1].value = -tiles[col - 1][row + 1].value;
            if (tiles[col - 1][row + 1].value  != 0) {
                n++;
            }
        }

        return n;
    }


    /**
     * A match is negated and switched to tile index 1 before recursing, so it no longer equals
     * color and is never counted twice. Each matching cell adds 1 to the returned total. Neighbors
     * are reached by stepping colorCount columns or rows in each direction.
     */
    public int floodFill(int color, int col, int row) {
        int count = 0;
        if (tiles[col][row].value  == color) {

            tiles[col][row].value = -tiles[col][row].value;
            tiles[col][row].setCurrentTileIndex(1);
            count++;

            if (col >= 1) {
                count += floodFill(color, col - colorCount, row);
            }
            if (col < 9) {
                count += floodFill(color, col + colorCount, row);
            }
            if (row >= 1) {
                count += floodFill(color, col, row - colorCount);
            }
            if (row < 9) {
                count += floodFill(color, col, row + colorCount);
            }
        }

        return count;
    }

    /**
     * With playType 0 the board is random: level 1 draws from the first 4 colors and other levels
     * draw from all 5. Any other playType restores the saved grid.
     */
    public void fillBoard() {

        if (scene.playType == 0) {
            Random rnd = new Random();
            for (int i = 0; i < 10; ++i) {
                for (int j = 0; j < 10; ++j) {
                    createTile(i, j, (scene.level == 1) ? rnd.nextInt(4) : rnd.nextInt(5));
                }
            }
        } else {
            loadBoard();
        }
    }


    /**
     * Emits a burst of star particles tinted with the given color. Gravity pulls them down at
     * 1500, and they start with x velocity in -600..600 and y velocity in -800..100. The whole
     * system fades over 2 s, and ParticleRemover is attached as the listener of that fade.
     */
    public void spawnParticles(int color, float x, float y) {
        if (color >= 0 && color <= 4) {
            SpriteParticleSystem particleSystem = new SpriteParticleSystem(
                    new PointParticleEmitter(x, y), 90, 90, 6, scene.starSprite.getTextureRegion(),
                    getVertexBufferObjectManager());
            GravityParticleInitializer<Sprite> gravity = new GravityParticleInitializer<>();
            gravity.setAccelerationY(1500.0f);
            particleSystem.addParticleInitializer(gravity);
            particleSystem
                    .addParticleInitializer(new AccelerationParticleInitializer<>(0, 0, 1200,
                            1200));
            particleSystem.addParticleInitializer(new VelocityParticleInitializer<>(-600,
                    600, -800, 100));
            particleSystem.addParticleInitializer(new ColorParticleInitializer<>(colors[color]));
            particleSystem.addParticleModifier(new ScaleParticleModifier<>(0.0f, 3f, 0.8f,
                    0.0f));
            particleSystem.registerEntityModifier(new AlphaModifier(2f, 1f, 0f, new ParticleRemover(
                    this, particleSystem)));
            scene.attachChild(particleSystem);
        }
    }

    /**
     * Shows the points as text at the tile, moves it to the score label in 0.5 s, waits 0.1 s,
     * then shrinks it to nothing in 0.1 s. ScoreTextRemover is passed as the sequence's listener,
     * and a null tile shows nothing.
     */
    public void showScorePopup(Tile tile, int score) {
        if (tile != null) {
            Text scorePopUp = new Text(tile.getCentreX(), tile.getCentreY(),
                    FontRes.getFont("score_mover_font"), "" + score, 3000,
                    getVertexBufferObjectManager());
            MoveModifier moveModifier = new MoveModifier(0.5f, tile.getX(),
                    scene.scoreText.getCentreX(), tile.getY(), scene.scoreText.getCentreY());
            DelayModifier delayModifier = new DelayModifier(0.1f);
            ScaleModifier fadeModifier = new ScaleModifier(0.1f, 1f, 0f);

            SequenceEntityModifier modifier = new SequenceEntityModifier(new ScoreTextRemover(this,
                    scorePopUp), moveModifier, delayModifier, fadeModifier);
            modifier.setAutoUnregisterWhenFinished(true);
            scorePopUp.registerEntityModifier(modifier);
            scene.attachChild(scorePopUp);
        }
    }

    /**
     * Slides each tile that has a pending fallCount down by fallCount * (tileWidth + 1), one tile
     * plus its 1 px gap per row; 2 rows at 46.9 px is 95.8 px. Only after starting these slides
     * does it launch ClearTask, all while holding the board lock.
     */
    public void animateClearedTiles() {
        synchronized (this) {
            for (int i = 0; i < 10; i++) {
                for (int j = 0; j < 10; j++) {
                    if (tiles[i][j].fallCount > 0) {
                        tiles[i][j].state = 1;
                        tiles[i][j].slideY(tiles[i][j].posY,
                                tiles[i][j].posY + tiles[i][j].fallCount * (1 + tileWidth), null);
                    }
                }
            }
            new Thread(new ClearTask(this)).start();
        }
    }

    /**
     * Adds the leftover-star bonus first, then starts a TileAnimator for each tile still holding a
     * color, numbered in scan order. Only when no tile is left (index == 0) does it decide the
     * outcome here. Reaching targetScore starts the bonus thread and the background task; falling
     * short shows a ResumeDialog. Either way input is re-enabled, and the best score is saved
     * whenever the total beats it.
     */
    public void settleRound(int starsLeft) {
        int bonus = getBonus(starsLeft);
        scene.score += bonus;
        scene.scoreText.setText("" + scene.score);

        int index = 0;
        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 10; j++) {
                if (tiles[i][j].value > 0) {
                    new Thread(new TileAnimator(this, i, j, index++, starsLeft, true)).start();
                }
            }

        }
        if (index == 0) {
            if (scene.targetScore <= scene.score) {
                GameUtil.playSound("applause");
                startBonusThread();
                scene.gameState = 6;
                DCLevels.complete(scene.level + "关卡成功");

                scene.startBackgroundTask();
            } else {
                scene.resumeDialog = new ResumeDialog(scene);
                scene.resumeDialog.setIgnoreTouch(false);
                scene.attachChild(scene.resumeDialog);
                GameUtil.playSound("game_over");
                scene.gameState = 5;
                if (scene.stageClearSprite != null) {
                    this.detachChild(scene.stageClearSprite);
                }
                DCLevels.complete(scene.level + "关卡失败");

            }

            inputEnabled = true;
        }

        scene.showTip("剩" + starsLeft + "个星星\n奖励" + bonus + "分", 0);

        if (MainActivity.bestScore < scene.score) {
            MainActivity.bestScore = scene.score;
            GamePrefs.setBestScore(getActivity(), MainActivity.bestScore);
            scene.highScoreText.setText("历史最高分：" + MainActivity.bestScore);
        }

    }

    /**
     * A tile already in the slot is only hidden, not detached, before a new one replaces it. The
     * new Tile receives val + 1, so the random 0..4 picks become 1..5, keeping 0 free for an empty
     * cell. The tile grows from 1% to full size over 0.5 s after a 0.3 s delay.
     */
    public void createTile(int i, int j, int val) {
        if (tiles[i][j] != null) {
            tiles[i][j].setVisible(false);
        }
        // Each column step is one tile plus a 1 px gap, offset by the 1 px left margin: at i = 3
        // with 46.9 px tiles, x = 3 + 1 + 140.7 = 144.7.
        float x =  i + 1 + (i * tileWidth);
        float y =  boardOffsetY + j + (j * tileHeight);
        tiles[i][j] = new Tile(x, y, tileSprites[val], selectedTileSprites[val], bufferManager,
                tileHeight, val + 1);
        tiles[i][j].setScale(0.01f);
        ScaleModifier scaleModifier = new ScaleModifier(0.5f, 0.01f, 1f);
        SequenceEntityModifier modifier = new SequenceEntityModifier(new DelayModifier(0.3f),
                scaleModifier);
        modifier.setAutoUnregisterWhenFinished(true);
        tiles[i][j].registerEntityModifier(modifier);
        this.attachChild(tiles[i][j]);
    }

    /**
     * count is the number of tiles just marked negative. Each one is emptied, and every non-empty
     * tile above it in the same column gets one more row to fall.
     */
    public void collapseTiles(int count) {
        // Gives each TileAnimator its place in the removal order.
        int index = 0;

        synchronized (this) {
            for (int i0 = 0; i0 < 10; i0++) {
                for (int j0 = 0; j0 < 10; j0++) {

                    if (tiles[i0][j0].value < 0) {
                        tiles[i0][j0].value = 0;
                        // Walks from the cleared row up to row 0. The cleared cell was just
                        // zeroed, so it is skipped. Two cleared cells below a tile at row 2 (say
                        // rows 5 and 7) give that tile a fallCount of 2.
                        for (int j = j0; j >= 0; j--) {
                            if (tiles[i0][j].value != 0) {
                                tiles[i0][j].fallCount++;
                            }
                        }
                        new Thread(new TileAnimator(this, i0, j0, index++, count, false)).start();
                    }
                }
            }

            // Score grows with the square of the group size: 2 tiles give 20, 10 tiles give 500.
            scene.score += 5 * count * count;
            if (MainActivity.bestScore < scene.score) {
                MainActivity.bestScore = scene.score;
                GamePrefs.setBestScore(getActivity(), MainActivity.bestScore);
                scene.highScoreText.setText("历史最高分：" + MainActivity.bestScore);
            }
            scene.showTip("", count);
        }
    }

    /**
     * Uses fallCount as a count of columns to shift left. Each empty column among 0..8 adds one to
     * every tile to its right, so a tile to the right of two empty columns moves two columns.
     * Column 9 is not tested because nothing lies to its right. The return value reports whether
     * any shift started.
     */
    public boolean slideColumnsLeft() {
        boolean removed = false;
        int mark_i = -1, mark_j = -1;
        for (int i = 0; i < 9; i++) {
            if (columnSum(i) == 0) {
                removed = true;
                for (int i0 = i + 1; i0 < 10; i0++) {
                    for (int j0 = 0; j0 < 10; j0++) {
                        tiles[i0][j0].state = 4;
                        tiles[i0][j0].fallCount++;
                        mark_i = i0;
                        mark_j = j0;
                    }
                }
            }
        }

        if (removed) {
            for (int i = 0; i < 10; i++) {
                for (int j = 0; j < 10; j++) {
                    if (tiles[i][j].state == 4
                            && tiles[i][j].fallCount > 0) {
                        // Only the last tile marked, the bottom row of the rightmost column, gets
                        // ClearCallback, so one slide per call carries the callback.
                        if (i == mark_i && mark_j == j) {
                            tiles[i][j].slideX(tiles[i][j].posX, tiles[i][j].posX - (1 + tileWidth) * tiles[i][j].fallCount,
                                    new ClearCallback(this));
                        } else {
                            tiles[i][j].slideX(tiles[i][j].posX, tiles[i][j].posX - (1 + tileWidth) * tiles[i][j].fallCount,
                                    null);
                        }
                    }
                }
            }
        }
        return removed;
    }

    /**
     * The table, indexed by the count of stars left, equals 2000 - 20 * n * n: 0 left gives
     * 2000, 3 left gives 1820, 9 left gives 380, and 10 or more give nothing.
     */
    public int getBonus(int starsLeft) {
        int bonuses[] = {2000, 1980, 1920, 1820, 1680, 1500, 1280, 1020, 720, 380};

        return starsLeft < 10 ? bonuses[starsLeft] : 0;
    }

    /**
     * Scans every non-empty cell and returns false at the first one whose orthogonal neighbor
     * holds the same value. An all-empty board therefore reports true.
     */
    public boolean hasNoMoves() {
        synchronized (this) {
            for (int i = 0; i < 10; i++) {
                for (int j = 0; j < 10; j++) {
                    if (tiles[i][j].value  != 0) {
                        if (i >= 1) {
                            if (tiles[i - 1][j].value  == tiles[i][j].value) {
                                return false;
                            }
                        }

                        if (j >= 1) {
                            if (tiles[i][j - 1].value  == tiles[i][j].value) {
                                return false;
                            }
                        }
                        if (i < 9) {
                            if (tiles[i + 1][j].value  == tiles[i][j].value) {
                                return false;
                            }
                        }

                        if (j < 9) {
                            if (tiles[i][j + 1].value  == tiles[i][j].value) {
                                return false;
                            }
                        }
                    }
                }
            }
        }

        return true;
    }

    /**
     * Replaces every remaining colored tile with a new random color, which level 1 draws from 4
     * colors, using the same delayed pop-in as createTile. Empty cells are left as they are.
     */
    public void refillTiles() {
        Random rnd = new Random();
        for (int i = 0; i < 10; ++i) {
            for (int j = 0; j < 10; ++j) {
                if (tiles[i][j].value > 0) {
                    this.detachChild(tiles[i][j]);
                    tiles[i][j].setVisible(false);
                    tiles[i][j].dispose();

                    int val = 0;
                    if (scene.level == 1) {
                        val = rnd.nextInt(4);
                    } else {
                        val = rnd.nextInt(5);
                    }

                    float x = i + 1 + (i * tileWidth);
                    float y = boardOffsetY + j + (j * tileHeight);
                    tiles[i][j] = new Tile(x, y, tileSprites[val], selectedTileSprites[val],
                            bufferManager, tileHeight, ++val);
                    tiles[i][j].setScale(0.01f);
                    ScaleModifier scaleModifier = new ScaleModifier(0.5f, 0.01f, 1f);
                    SequenceEntityModifier modifier = new SequenceEntityModifier(new DelayModifier(
                            0.3f), scaleModifier);
                    modifier.setAutoUnregisterWhenFinished(true);
                    tiles[i][j].registerEntityModifier(modifier);
                    this.attachChild(tiles[i][j]);
                }

            }
        }
    }

    /**
     * Fills every empty cell with a new random tile that falls from just above the screen to its
     * slot while growing. The delay is 0.1 * (10 - row), so the bottom row starts after 0.1 s and
     * the top row after 1.0 s. Only top-row tiles put SpawnStartModifier at the head of their
     * sequence, and levels 1 and below use 4 colors.
     */
    public void dropNewTiles() {
        Random rnd = new Random();
        for (int i = 0; i < 10; ++i) {
            for (int j = 0; j < 10; ++j) {
                if (tiles[i][j].value == 0) {
                    this.detachChild(tiles[i][j]);
                    tiles[i][j].dispose();
                    int val = 0;
                    if (scene.level <= 1) {
                        val = rnd.nextInt(4);
                    } else {
                        val = rnd.nextInt(5);
                    }

                    float x = i + 1 + (i * tileWidth);
                    float y = boardOffsetY + j + (j * tileHeight);
                    tiles[i][j] = new Tile(x, y, tileSprites[val], selectedTileSprites[val],
                            bufferManager, tileHeight, ++val);
                    tiles[i][j].setScale(0.01f);
                    ParallelEntityModifier parMod = new ParallelEntityModifier(new ScaleModifier(
                            0.5f, 0.01f, 1f), new MoveModifier(0.5f, x, x, 0.0f
                            - tiles[i][j].getHeight(), y));
                    DelayModifier delay = new DelayModifier(0.1f * (10 - j));
                    SequenceEntityModifier modifier = (j == 0) ? new SequenceEntityModifier(
                            new SpawnStartModifier(this), delay, parMod)
                            : new SequenceEntityModifier(delay, parMod);

                    modifier.setAutoUnregisterWhenFinished(true);
                    tiles[i][j].registerEntityModifier(modifier);
                    this.attachChild(tiles[i][j]);
                }

            }
        }
    }

    /**
     * Rebuilds the board from the grid saved in GamePrefs, looping over the saved array's own
     * bounds.
     */
    public void loadBoard() {
        Integer[][] boardState = GamePrefs.loadGrid(getActivity());
        for (int i = 0; i < boardState.length; ++i) {
            for (int j = 0; j < boardState[i].length; ++j) {
                if (tiles[i][j] != null)
                    tiles[i][j].setVisible(false);
                float x = i + 1 + (i * tileWidth);
                float y = boardOffsetY + j + (j * tileHeight);
                // Saved values below 1 still get a Tile, built from the color-0 sprites but hidden
                // and zeroed, so that every slot stays filled for the methods that read each cell.
                if (boardState[i][j] < 1) {
                    tiles[i][j] = new Tile(x, y, tileSprites[0], selectedTileSprites[0], bufferManager,
                            tileHeight, 1);
                    tiles[i][j].setVisible(false);
                    tiles[i][j].value = 0;
                } else {
                    tiles[i][j] = new Tile(x, y, tileSprites[boardState[i][j] - 1],
                            selectedTileSprites[boardState[i][j] - 1], bufferManager, tileHeight,
                            boardState[i][j]);
                }
                tiles[i][j].setScale(0.01f);
                ScaleModifier scaleModifier = new ScaleModifier(0.5f, 0.01f, 1f);
                SequenceEntityModifier modifier = new SequenceEntityModifier(new DelayModifier(0.3f),
                        scaleModifier);
                modifier.setAutoUnregisterWhenFinished(true);
                tiles[i][j].registerEntityModifier(modifier);
                this.attachChild(tiles[i][j]);
            }
        }
    }

    /**
     * Acts only on an up event while input is enabled and the scene's gameState is 1. propMode 1
     * is the bomb: the first non-empty tile hit costs 8 coins, which are saved, then
     * toggleNeighbors and collapseTiles run. propMode 4 only re-enables input. propMode 2 is the
     * brush: a hit costs 5 coins and opens the gem picker for that cell. Any other mode is a plain
     * tap that pops the same-valued group.
     */
    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        int ns = 0; // number of tiles selected
        boolean itemUsed = false;
        if (!pSceneTouchEvent.isActionDown() && pSceneTouchEvent.isActionUp()
                && inputEnabled) {
            // Cleared before anything else so that repeated taps are ignored while this one is
            // handled. After a collapse it stays false on this path.
            inputEnabled = false;
            touchX = pSceneTouchEvent.getX();
            touchY = pSceneTouchEvent.getY();
            if (scene.gameState == 1) {
                if (scene.propMode == 1) {
                    scene.updateHandler.onUpdate(2);
                    for (int i = 0; i < 10; i++) {
                        for (int j = 0; j < 10; j++) {
                            if (GameUtil.isPointInRect(touchX, touchY, tiles[i][j].posX, tiles[i][j].posY,
                                    tileWidth, tileWidth)) {
                                if (tiles[i][j].value != 0) {
                                    DCAgent.onEvent("Do_Bome");
                                    MainActivity.coins -= 8;
                                    GamePrefs.setStarNum(this.getActivity(), MainActivity.coins);
                                    scene.starCountText.setText(""+MainActivity.coins);
                                    GameUtil.playSound("Props_Bomb");
                                    ns = toggleNeighbors(i, j);
                                    scene.propMode = 0;
                                    itemUsed = true;
                                    collapseTiles(ns);

                                    scene.bombSprite.clearEntityModifiers();
                                    scene.bombSprite.setScale(1);
                                    break;
                                }
                            }
                        }
                        // The inner break leaves only the row loop; this check stops the column
                        // loop too, so at most one tile is bombed per tap.
                        if (itemUsed) {
                            break;
                        }
                    }
                    // A tap that hit only empty cells, or nothing at all, spends no coins and
                    // gives input back.
                    if (!itemUsed) {
                        inputEnabled = true;
                    }
                    return itemUsed;
                } else if (scene.propMode == 4) {
                    inputEnabled = true;
                    scene.updateHandler.onUpdate(2);
                    return false;
                } else if (scene.propMode == 2) {
                    scene.updateHandler.onUpdate(2);
                    // Input is re-enabled before the scan, so a brush tap never holds input,
                    // whether or not it hits.
                    inputEnabled = true;
                    for (int i = 0; i < 10; i++) {
                        for (int j = 0; j < 10; j++) {
                            if (GameUtil.isPointInRect(touchX, touchY, tiles[i][j].posX, tiles[i][j].posY,
                                    tileWidth, tileWidth)) {
                                if (tiles[i][j].value != 0) {
                                    DCAgent.onEvent("Do_Brush");
                                    MainActivity.coins -= 5;
                                    GamePrefs.setStarNum(this.getActivity(), MainActivity.coins);
                                    scene.starCountText.setText(""+MainActivity.coins);
                                    scene.showGemPicker(i, j, tiles[i][j].value);
                                    scene.propMode = 0;
                                    itemUsed = true;

                                    scene.paintSprite.clearEntityModifiers();
                                    scene.paintSprite.setScale(1);
                                }
                            }
                        }
                    }
                    return itemUsed;
                } else {

                    for (int i = 0; i < 10; i++) {
                        for (int j = 0; j < 10; j++) {
                            if (GameUtil.isPointInRect(touchX, touchY, tiles[i][j].posX, tiles[i][j].posY,
                                    tileWidth, tileWidth)) {
                                if (tiles[i][j].value != 0) {
                                    ns = floodFill(tiles[i][j].value, i, j);
                                    itemUsed = true;
                                }
                            }
                        }
                    }

                    // A lone tile gives ns = 1 and a tap on an empty cell gives 0. Neither pops
                    // anything.
                    if (ns >= 2) {
                        collapseTiles(ns);
                    } else {
                        // nothing to pop: restore the selected tiles
                        for (int i = 0; i < 10; i++) {
                            for (int j = 0; j < 10; j++) {
                                // Math.abs is applied to every cell, not just the marked ones;
                                // colored cells are unchanged and zero stays zero.
                                tiles[i][j].value = Math.abs(tiles[i][j].value);
                                tiles[i][j].setCurrentTileIndex(0);
                            }
                        }
                        inputEnabled = true;
                    }
                }
            }

            // Reports the touch as handled only when a tile was actually hit.
            if (itemUsed) {
                return itemUsed;
            }
        }
        return false;
    }

}
