/*
 * Lists the commands sent to the fullscreen stories screen, with a strategy for each. What is
 * drawn (segment colours, background, stories, their count and durations) is kept for a view that
 * attaches later. State switches and playback actions run once.
 */
package views;

import android.os.Bundle;
import app.base2.BaseView;
import java.util.List;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;
import ru.syredex.android.common.entities.FullscreenStory;

public interface FullscreenStoriesView extends BaseView {

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setSegmentColors(Integer progressColor, Integer progressSelectedColor);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showContent();

    /**
     * The error arrives as a Bundle and runs once, so a re-attached view does not show it again.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void showError(Bundle payload);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showLoading();

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showStories(List<FullscreenStory> stories);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void applyBackground(int color1, Integer color2);

    /**
     * This runs once while showStories is kept. A view that attaches later gets the stories again
     * but not the restored position.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void restoreProgress(int position);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setStoriesDuration(List<Long> durations);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setStoriesCount(int count);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void resumeStory();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void clearStories();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void startFromBeginning();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void close();
}
