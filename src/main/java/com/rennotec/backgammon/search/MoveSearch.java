/*
 * Chooses the computer's stone each turn by scoring free cells near the stones already on the
 * board. chooseNext answers the rival's first move with a fixed opening. After that it bounds all
 * stones in a box grown by one cell, and for each free cell inside it calls findThreat in four
 * directions, first with our stones as the line and the rival's as blockers, then the other way
 * round. findThreat measures room by moving the cell's own BoardPoint, fills the shared
 * threatBuffer through countLine and step, and returns a copy, which addThreat files under that
 * cell. The grouped threats become Candidate objects placed in category lists, and pickCell and
 * pickFallback choose from those lists in a fixed order. All these collections are fields that
 * chooseNext clears and rebuilds on every turn after the rival's first move.
 */
package com.rennotec.backgammon.search;

import com.rennotec.backgammon.BoardPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A player that uses a simple evaluation function to choose a move during each
 * round.
 */

public class MoveSearch extends BaseStrategy {

  /**
   * Box of cells scanned this turn, recomputed by chooseNext from both players' stones.
   */
  Bounds bounds = new Bounds(this);

  /**
   * Maps a free cell to the list of threats our stones form through it. It is filled during the
   * scan and emptied once turned into candidates.
   */
  private final Map ownThreats = new HashMap();

  /**
   * Same mapping for the rival's stones, with our stones as the blockers.
   */
  private final Map rivalThreats = new HashMap();

  /**
   * Candidate moves built from our own threats. Sorted by decreasing strength
   * before use.
   */
  protected final List ownCandidates = new ArrayList();

  /**
   * Candidate moves built from the rival's threats.
   */
  protected final List rivalCandidates = new ArrayList();
  /**
   * Our available moves containing 4 in a line, blocked at one end.
   */
  protected final List ownFours = new ArrayList(2);

  /**
   * Our available moves making more than one open three.
   */
  protected final List ownMultiOpenThrees = new ArrayList(4);

  /**
   * Our available moves making an open three.
   */
  protected final List ownOpenThrees = new ArrayList(5);

  /**
   * Our available moves making more than one 2 in a line.
   */
  protected final List ownMultiTwos = new ArrayList();

  /**
   * Our available moves containing 2 in a line.
   */
  protected final List ownTwos = new ArrayList();

  /**
   * Our available moves containing 3 in a line, but blocked at one end
   */
  protected final List ownBlockedThrees = new ArrayList();
  /**
   * Rival moves containing 4 in a line and open at both ends.
   */
  protected final List rivalFours = new ArrayList(2);

  /**
   * Rival moves containing 4 in a line, blocked at one end.
   */
  protected final List rivalBlockedFours = new ArrayList(5);

  /**
   * Rival available moves making more than one open three.
   */
  protected final List rivalMultiOpenThrees = new ArrayList(2);

  /**
   * Rival moves containing open threes.
   */
  protected final List rivalOpenThrees = new ArrayList(10);

  /**
   * Rival available moves making more than one 2 in a line.
   */
  protected final List rivalMultiTwos = new ArrayList(3);

  /**
   * Rival available moves for potential open twos.
   */
  protected final List rivalTwos = new ArrayList();

  /**
   * Rival available moves for potential closed threes.
   */
  protected final List rivalBlockedThrees = new ArrayList();

  /**
   * Scratch threat that every findThreat call fills in. findThreat returns a fresh copy or null,
   * so stored threats never share it.
   */
  private final Threat threatBuffer = new Threat(this);

  /**
   * Looks for a line through the given point in one direction. Stones of the
   * first list are counted, stones of the second list block the line. Returns
   * null if there is no room for five in a row in that direction, or if the
   * line has only the point itself, or two stones with a blocked end.
   *
   * @return The threat found or null.
   */
  private Threat findThreat(List stones, List blockers, BoardPoint point, int dir) {
    // room counts the cells on this line, the point itself included, that hold no blocker and lie
    // on the board. Example on a 15-wide board with no blockers and the point at x=2: the left
    // scan adds x=1 and x=0, the right scan adds x=3, 4 and 5, and then the cap of 6 stops it. The
    // first scans of directions 1, 2 and 3 have no cap, so room may pass 6; only the tests below
    // read it.
    int room = 1;
    int startX = point.x;
    int startY = point.y;
    switch (dir) {
      case 0:
        // The point itself is moved for each probe and is put back from startX and startY before
        // the other side is scanned.
        for (point.x--; !blockers.contains(point); point.x--) {
          if (point.x < 0 || room >= 6) {
            break;
          }
          room++;
        }

        point.x = startX;
        for (point.x++; !blockers.contains(point); point.x++) {
          if (point.x >= this.width || room >= 6) {
            break;
          }
          room++;
        }
        break;
      case 1:
        for (point.y--; !blockers.contains(point); point.y--) {
          if (point.y < 0) {
            break;
          }
          room++;
        }

        point.y = startY;
        for (point.y++; !blockers.contains(point); point.y++) {
          if (point.y >= this.height || room >= 6) {
            break;
          }
          room++;
        }
        break;
      case 2:
        for (point.x--, point.y++; !blockers.contains(point); point.x--, point.y++) {
          if (point.x < 0 || point.y >= this.height) {
            break;
          }
          room++;
        }

        point.x = startX;
        point.y = startY;
        for (point.x++, point.y--; !blockers.contains(point); point.x++, point.y--) {
          if (point.x >= this.width || point.y < 0 || room >= 6) {
            break;
          }
          room++;
        }
        break;
      case 3:
        for (point.x--, point.y--; !blockers.contains(point); point.x--, point.y--) {
          if (point.x < 0 || point.y < 0) {
            break;
          }
          room++;
        }
        point.x = startX;
        point.y = startY;
        for (point.x++, point.y++; !blockers.contains(point); point.x++, point.y++) {
          if (point.x >= this.width || point.y >= this.height || room >= 6) {
            break;
          }
          room++;
        }
        break;
      default:
        break;
    }

    // With fewer than five usable cells on this line, five in a row can never be made here,
    // whatever stones are placed.
    if (room < 5) {
      return null;
    }

    // cell refers to the caller's BoardPoint, so threats are keyed by the very free-cell object being
    // scanned.
    Threat result = this.threatBuffer;
    // Exactly five cells of room leaves no spare cell beyond either end, so the line starts out
    // blocked. Six or more starts it open.
    if (room == 5) {
      result.count = 1;
      result.cell = point;
      result.direction = dir;
      result.open = 0;
    } else {
      result.count = 1;
      result.cell = point;
      result.direction = dir;
      result.open = 1;
    }

    // countLine steps this same point, so it is reset before each side. After the second call it
    // is left where counting stopped, and the caller restores it.
    point.x = startX;
    point.y = startY;
    this.countLine(stones, blockers, point, result, dir, true);
    point.x = startX;
    point.y = startY;
    this.countLine(stones, blockers, point, result, dir, false);

    // A lone cell and a two blocked at one end are dropped. Example: our stones at x=3, 4 and 5 in
    // one row, free cell x=6, no blockers. Room is 6, counting back adds three stones, and
    // counting forward meets an empty cell, giving count 4 with open 1.
    if (result.count <= 1 || result.count == 2 && result.open == 0) {
      return null;
    }
    // A copy is returned because threatBuffer is overwritten by the next call.
    return new Threat(result.owner, result.count, result.cell, result.direction,
        result.open);
  }

  /**
   * Moves the given cell one unit along the direction and returns that same object. Direction 0
   * moves along x, 1 along y, 2 raises x while lowering y, and 3 raises both; backward does the
   * opposite.
   */
  private static BoardPoint step(BoardPoint cell, int dir, boolean forward) {
    switch (dir) {
      case 0:
        if (forward) {
          ++cell.x;
        } else {
          --cell.x;
        }
        break;
      case 1:
        if (forward) {
          ++cell.y;
        } else {
          --cell.y;
        }
        break;
      case 2:
        if (forward) {
          ++cell.x;
          --cell.y;
        } else {
          --cell.x;
          ++cell.y;
        }
        break;
      case 3:
        if (forward) {
          ++cell.x;
          ++cell.y;
        } else {
          --cell.x;
          --cell.y;
        }
        break;
      default:
        break;
    }
    return cell;
  }

  /**
   * Picks a cell among the candidates: the first candidate found in the given
   * ordering, or else the first candidate.
   */
  protected static BoardPoint pickCell(List candidates, List ranking) {
    // No candidates gives null, which callers take as a signal to try the next list.
    if (candidates.isEmpty()) {
      return null;
    }
    // With several candidates the ranking list decides: its first entry whose cell is among the
    // candidates wins. Example: candidates A and B with ranking C, B, A returns B's cell.
    if (candidates.size() > 1) {
      Iterator iter = ranking.iterator();
      while (iter.hasNext()) {
        Candidate candidate = (Candidate) iter.next();
        if (candidates.contains(candidate)) {
          return candidate.cell;
        }
      }
    }
    return ((Candidate) candidates.get(0)).cell;
  }

  /**
   * Files each threat under its cell, creating a one-element list the first time that cell is seen
   * and appending after that. Each free cell is scanned once per side, so it carries at most four
   * threats per side.
   */
  private static void addThreat(Threat threat, Map map) {
    List threatsAtPoint;
    if (map.containsKey(threat.cell)) {
      threatsAtPoint = (List) map.get(threat.cell);
      threatsAtPoint.add(threat);
    } else {
      threatsAtPoint = new ArrayList(1);
      threatsAtPoint.add(threat);
      map.put(threat.cell, threatsAtPoint);
    }
  }

  // Counts up to four stones of the first list beyond the point in one direction
  private void countLine(List stones, List blockers, BoardPoint point, Threat threat, int dir, boolean forward) {

    // Each step moves point itself. A stone adds one to count. The first non-stone cell ends the
    // count and marks the line blocked when it holds a blocker or is off the board. After a fourth
    // stone, the cell beyond is not examined.
    if (stones.contains(step(point, dir, forward))) {
      threat.count++;
    } else {
      if (blockers.contains(point) || this.isOutside(point, dir)) {
        threat.open = 0;
      }
      return;
    }
    if (stones.contains(step(point, dir, forward))) {
      threat.count++;
    } else {
      if (blockers.contains(point) || this.isOutside(point, dir)) {
        threat.open = 0;
      }
      return;
    }
    if (stones.contains(step(point, dir, forward))) {
      threat.count++;
    } else {
      if (blockers.contains(point) || this.isOutside(point, dir)) {
        threat.open = 0;
      }
      return;
    }
    if (stones.contains(step(point, dir, forward))) {
      threat.count++;
    } else if (blockers.contains(point) || this.isOutside(point, dir)) {
      threat.open = 0;
    }
  }

  /**
   * Direction 0 moves only x and direction 1 only y, so only that coordinate is tested; the
   * diagonals test both.
   */
  private boolean isOutside(BoardPoint cell, int direction) {
    int axis;
    if (direction == 0) {
      axis = 0;
    } else if (direction == 1) {
      axis = 1;
    } else {
      axis = 2;
    }

    boolean outside = false;
    if (axis == 0) {
      if (cell.x < 0 || cell.x >= this.width) {
        outside = true;
      }
    } else if (axis == 1) {
      if (cell.y < 0 || cell.y >= this.height) {
        outside = true;
      }
    } else if (cell.x < 0 || cell.y < 0 || cell.x >= this.width || cell.y >= this.height) {
      outside = true;
    }
    return outside;
  }

  /**
   * The rival's last move is dropped from the free cells first. The chosen cell is then removed
   * from them and appended to placed; on a full board nothing is placed.
   */
  @Override
  public final void chooseNext(List rivalMoves, BoardPoint nextMove) {
    // rivalMoves must hold at least one move; its last entry is the rival's newest stone.
    this.freeCells.remove(rivalMoves.get(rivalMoves.size() - 1));
    // A full board leaves no move.
    if (this.freeCells.isEmpty()) {
      return;
    }
    List computerMove = this.getPlaced();
    // Answer to the rival's first stone: the centre when that stone sits on column 0, on row 0 or
    // at (width, height), otherwise the cell just left of it. Example on a 15 by 15 board: rival
    // (5,3) gets (4,3), and rival (0,8) gets (7,7).
    if (rivalMoves.size() == 1) {
      BoardPoint rivalPosition = (BoardPoint) rivalMoves.get(0);
      if (rivalPosition.x == 0 || rivalPosition.y == 0
          || (rivalPosition.x == this.width && rivalPosition.y == this.height)) {
        nextMove = new BoardPoint(this.width / 2, this.height / 2);
      } else {
        nextMove = new BoardPoint(rivalPosition.x - 1, rivalPosition.y);
      }
    } else {
      // The scan box covers every stone grown by one cell each way, seeded from the rival's first
      // stone. An else-if is enough, because the box is always at least three cells wide and tall,
      // so no cell can pass both edges at once.
      int rivalCount = rivalMoves.size();
      BoardPoint cell;
      for (int x = 0; x < rivalCount; ++x) {

        cell = (BoardPoint) rivalMoves.get(x);
        if (x == 0) {
          this.bounds.minX = cell.x - 1;
          this.bounds.minY = cell.y - 1;
          this.bounds.maxX = cell.x + 1;
          this.bounds.maxY = cell.y + 1;
        }
        if (cell.x - 1 < this.bounds.minX) {
          this.bounds.minX = cell.x - 1;
        } else if (cell.x + 1 > this.bounds.maxX) {
          this.bounds.maxX = cell.x + 1;
        }
        if (cell.y - 1 < this.bounds.minY) {
          this.bounds.minY = cell.y - 1;
        } else if (cell.y + 1 > this.bounds.maxY) {
          this.bounds.maxY = cell.y + 1;
        }
      }
      // Our stones widen the same box. Example: rival stones (4,4) and (6,5) with ours at (5,7)
      // give x from 3 to 7 and y from 3 to 8.
      for (int x = 0, placedCount = computerMove.size(); x < placedCount; ++x) {
        BoardPoint myMove = (BoardPoint) computerMove.get(x);
        if (myMove.x - 1 < this.bounds.minX) {
          this.bounds.minX = myMove.x - 1;
        } else if (myMove.x + 1 > this.bounds.maxX) {
          this.bounds.maxX = myMove.x + 1;
        }
        if (myMove.y - 1 < this.bounds.minY) {
          this.bounds.minY = myMove.y - 1;
        } else if (myMove.y + 1 > this.bounds.maxY) {
          this.bounds.maxY = myMove.y + 1;
        }
      }
      // Clamp so the box stays within columns 0 to width-1 and rows 0 to height-1.
      if (this.bounds.minX < 0) {
        this.bounds.minX = 0;
      }
      if (this.bounds.minY < 0) {
        this.bounds.minY = 0;
      }
      if (this.bounds.maxX >= this.width) {
        this.bounds.maxX = this.width - 1;
      }
      if (this.bounds.maxY >= this.height) {
        this.bounds.maxY = this.height - 1;
      }

      // Every collection below is a field reused across turns, so last turn's results are dropped
      // before the scan.
      this.ownThreats.clear();
      this.rivalThreats.clear();

      this.ownCandidates.clear();
      this.rivalCandidates.clear();

      this.ownFours.clear();
      this.ownMultiOpenThrees.clear();
      this.ownOpenThrees.clear();
      this.ownMultiTwos.clear();
      this.ownTwos.clear();
      this.ownBlockedThrees.clear();

      this.rivalFours.clear();
      this.rivalBlockedFours.clear();
      this.rivalMultiOpenThrees.clear();
      this.rivalOpenThrees.clear();
      this.rivalMultiTwos.clear();
      this.rivalTwos.clear();
      this.rivalBlockedThrees.clear();

      // System.gc only requests a collection; no result here depends on whether it runs.
      System.gc();
      BoardPoint fivePosition = null;

      // The size is read once; the scan neither adds nor removes free cells.
      int freeCount = this.freeCells.size();
      for (int index = 0; index < freeCount; ++index) {
        cell = (BoardPoint) this.freeCells.get(index);

        int startX = cell.x;
        int startY = cell.y;
        // Cells outside the box are more than one cell away from every stone.
        if (startX < this.bounds.minX || startX > this.bounds.maxX || startY < this.bounds.minY || startY > this.bounds.maxY) {
          continue;
        }
        Threat checkHorizontal = findThreat(computerMove, rivalMoves, cell, 0);
        // findThreat moves the cell it is given, so its coordinates are restored after every call.
        // The stored threat holds this same object as its cell, so the restore also puts that
        // threat back at this cell.
        cell.x = startX;
        cell.y = startY;
        if (checkHorizontal != null) {
          // Our five wins the game, so the scan stops at once.
          if (checkHorizontal.count == 5) {
            fivePosition = cell;
            break;
          }
          addThreat(checkHorizontal, this.ownThreats);
        }
        Threat checkVertical = findThreat(computerMove, rivalMoves, cell, 1);
        cell.x = startX;
        cell.y = startY;
        if (checkVertical != null) {
          if (checkVertical.count == 5) {
            fivePosition = cell;
            break;
          }
          addThreat(checkVertical, this.ownThreats);
        }
        Threat checkDiagonal = findThreat(computerMove, rivalMoves, cell, 2);
        cell.x = startX;
        cell.y = startY;
        if (checkDiagonal != null) {
          if (checkDiagonal.count == 5) {
            fivePosition = cell;
            break;
          }
          addThreat(checkDiagonal, this.ownThreats);
        }
        Threat checkInverseDiagonal = findThreat(computerMove, rivalMoves, cell, 3);
        cell.x = startX;
        cell.y = startY;

        if (checkInverseDiagonal != null) {
          if (checkInverseDiagonal.count == 5) {
            fivePosition = cell;
            break;
          }
          addThreat(checkInverseDiagonal, this.ownThreats);
        }

        // Same four directions with the roles swapped: rival stones form the line and ours block
        // it.
        Threat rivalCheckHorizontal = findThreat(rivalMoves, computerMove, cell, 0);
        cell.x = startX;
        cell.y = startY;
        if (rivalCheckHorizontal != null) {
          // A rival five is only recorded, and scanning goes on. A later cell can replace it, and
          // an own five found later still takes over and stops the scan.
          if (rivalCheckHorizontal.count == 5) {
            fivePosition = cell;
          }
          addThreat(rivalCheckHorizontal, this.rivalThreats);
        }
        Threat rivalCheckVertical = findThreat(rivalMoves, computerMove, cell, 1);
        cell.x = startX;
        cell.y = startY;
        if (rivalCheckVertical != null) {
          if (rivalCheckVertical.count == 5) {
            fivePosition = cell;
          }
          addThreat(rivalCheckVertical, this.rivalThreats);
        }
        Threat rivalCheckDiagonal = findThreat(rivalMoves, computerMove, cell, 2);
        cell.x = startX;
        cell.y = startY;
        if (rivalCheckDiagonal != null) {
          if (rivalCheckDiagonal.count == 5) {
            fivePosition = cell;
          }
          addThreat(rivalCheckDiagonal, this.rivalThreats);
        }
        Threat rivalCheckInverseDiagonal = findThreat(rivalMoves, computerMove, cell, 3);
        cell.x = startX;
        cell.y = startY;
        if (rivalCheckInverseDiagonal != null) {
          if (rivalCheckInverseDiagonal.count == 5) {
            fivePosition = cell;
          }
          addThreat(rivalCheckInverseDiagonal, this.rivalThreats);
        }
      }
      // A five for either side is played at once: ours wins, and the rival's must be blocked.
      if (fivePosition != null) {
        nextMove = fivePosition;
      } else {
        // Builds one candidate per cell that has threats, tallying each threat's kind. A cell with
        // two threats of one kind ends up in both the single list and the multi list.
        ownThreatLoop:
        for (Iterator iter = this.ownThreats.keySet().iterator(); iter.hasNext();) {
          BoardPoint point = (BoardPoint) iter.next();
          Candidate candidate = new Candidate(this, point);

          Iterator threatIter = ((List) this.ownThreats.get(point)).iterator();
          while (true) {
            if (!(threatIter.hasNext())) {
              break;
            }
            Threat threat = (Threat) threatIter.next();
            if (threat.count == 4) {
              if (threat.open == 1) {
                // An open four cannot be stopped, so take it right away
                fivePosition = threat.cell;
                break ownThreatLoop;
              }
              // A four blocked at one end forces the rival to answer. The same candidate is added
              // once for each such four.
              candidate.fours += 1;
              this.ownFours.add(candidate);
              continue;
            }
            if (threat.count == 3) {
              if (threat.open == 1) {
                candidate.openThrees += 1;
                if (candidate.openThrees == 1) {
                  this.ownOpenThrees.add(candidate);
                } else {
                  this.ownMultiOpenThrees.add(candidate);
                }
              } else {
                candidate.blockedThrees += 1;
                this.ownBlockedThrees.add(candidate);
              }
              continue;
            }
            // Threats of any other count, which includes every two kept by findThreat, are tallied
            // as twos.
            candidate.twos += 1;
            if (candidate.twos == 1) {
              this.ownTwos.add(candidate);
            } else {
              this.ownMultiTwos.add(candidate);
            }
          }
          this.ownCandidates.add(candidate);
        }

        // The rival's threats are read only when we have no open four to play.
        if (fivePosition == null) {
          this.ownThreats.clear();
          System.gc();
          for (Iterator iter = this.rivalThreats.keySet().iterator(); iter.hasNext();) {
            BoardPoint point = (BoardPoint) iter.next();
            Candidate candidate = new Candidate(this, point);
            Iterator iterator = ((List) this.rivalThreats.get(point)).iterator();
            while (true) {
              Threat threat;
              if (!(iterator.hasNext())) {
                break;
              }
              threat = (Threat) iterator.next();
              // A rival open four goes to rivalFours without raising the candidate's fours; only
              // blocked fours are counted there.
              if (threat.count == 4) {
                if (threat.open == 1) {
                  this.rivalFours.add(candidate);
                } else {
                  candidate.fours += 1;
                  this.rivalBlockedFours.add(candidate);
                }
              } else if (threat.count == 3) {
                if (threat.open == 1) {
                  candidate.openThrees += 1;
                  if (candidate.openThrees == 1) {
                    this.rivalOpenThrees.add(candidate);
                  } else {
                    this.rivalMultiOpenThrees.add(candidate);
                  }
                } else {
                  candidate.blockedThrees += 1;
                  this.rivalBlockedThrees.add(candidate);
                }
              } else {
                candidate.twos += 1;
                if (candidate.twos == 1) {
                  this.rivalTwos.add(candidate);
                } else {
                  this.rivalMultiTwos.add(candidate);
                }
              }
            }
            this.rivalCandidates.add(candidate);
          }
          this.rivalThreats.clear();
          System.gc();

          // Priority is our closed four first, then blocking a rival open four, then
          // pickFallback's order, and last our strongest candidate or a free cell.
          if (!this.ownFours.isEmpty()) {
            // Playing a cell from ownFours makes a four blocked at one end, which the rival must
            // answer.
            nextMove = ((Candidate) this.ownFours.get(0)).cell;
          } else {
            System.gc();
            // Blocks the calling thread for 300 ms; an interrupt just ends the wait early.
            try {
              Thread.sleep(300L);
            } catch (InterruptedException ex) {
            }

            // Sorted strongest first so that pickCell prefers, among cells that block a rival open
            // four, the one best for us. Example: if two cells block and only one also builds our
            // open three, that one is played.
            Collections.sort(this.ownCandidates);
            System.gc();

            nextMove = pickCell(this.rivalFours, this.ownCandidates);
            if (nextMove == null) {
              // pickFallback ranks our lists by the rival's candidates, so those are sorted first.
              Collections.sort(this.rivalCandidates);
              System.gc();

              nextMove = pickFallback();
              if (nextMove == null) {
                // No threat for either side in the box: the first free cell is played.
                nextMove = this.ownCandidates.isEmpty() ? (BoardPoint) this.freeCells.get(0)
                    : ((Candidate) this.ownCandidates.get(0)).cell;
              }
            }
          }
        } else {
          nextMove = fivePosition;
        }
      }
    }
    // List.remove(Object) matches by equals. Placed grows by exactly one move on every turn that
    // reaches here.
    this.freeCells.remove(nextMove);
    this.placed.add(nextMove);
  }

  /**
   * Tries eleven lists in a fixed order: our double and single open threes first, then the
   * rival's, then our twos and blocked threes, then the rival's blocked fours, twos and blocked
   * threes. Our lists are ranked by rivalCandidates and the rival's by ownCandidates. A list is
   * skipped only when it is empty.
   */
  protected BoardPoint pickFallback() {
    BoardPoint cell = pickCell(this.ownMultiOpenThrees, this.rivalCandidates);
    if (cell == null) {
      cell = pickCell(this.ownOpenThrees, this.rivalCandidates);
      if (cell == null) {
        cell = pickCell(this.rivalMultiOpenThrees, this.ownCandidates);
        if (cell == null) {
          cell = pickCell(this.rivalOpenThrees, this.ownCandidates);
          if (cell == null) {
            cell = pickCell(this.ownMultiTwos, this.rivalCandidates);
            if (cell == null) {
              cell = pickCell(this.ownTwos, this.rivalCandidates);
              if (cell == null) {
                cell = pickCell(this.ownBlockedThrees, this.rivalCandidates);
                if (cell == null) {
                  // The rival's blocked fours come after all of our own threes and twos.
                  cell = pickCell(this.rivalBlockedFours, this.ownCandidates);
                  if (cell == null) {
                    cell = pickCell(this.rivalMultiTwos, this.ownCandidates);
                    if (cell == null) {
                      cell = pickCell(this.rivalTwos, this.ownCandidates);
                      if (cell == null) {
                        cell = pickCell(this.rivalBlockedThrees, this.ownCandidates);
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    return cell;
  }
}
